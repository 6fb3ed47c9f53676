/*
 * Base model for feed cards that holds the feed host, the bound card and size defaults. Assigning
 * cardModel stores the card and calls onCardModelUpdate, but only when that card carries feed
 * data.
 */
package com.syrino.android.features.feed.cards

import com.syrino.android.app.component.HeightAdjustableModel
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.ui.components.todo.base.BaseComponentModel

abstract class BaseCardModel<M, FC> : BaseComponentModel<M>(),
    HeightAdjustableModel {
    /** Host that provides feed context. */
    var feedHost: FeedScreenHost = FeedScreenHost.EMPTY

    /** Override in subclasses to react to cardModel changes that carry feed data. */
    open fun onCardModelUpdate() {}

    open var cardModel: FC = FeedCard.empty() as FC
        set(value) {
            field = value
            // A card with empty feedData, such as the starting placeholder, is stored without
            // notifying subclasses.
            if ((value as FeedCard).feedData.isNotEmpty()) {
                onCardModelUpdate()
            }
        }

    override var height = MNDimen.WRAP_CONTENT

    override var minimumHeight: MNDimen = MNDimen.ZERO
}
