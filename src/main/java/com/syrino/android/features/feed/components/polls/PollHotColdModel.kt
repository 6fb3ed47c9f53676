/*
 * Poll model for the hot-cold scale, adding the card's top value and the feed host to the shared
 * poll state.
 */
package com.syrino.android.features.feed.components.polls

import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.shared.FeedScreenHost

class PollHotColdModel : PollModel<PollHotColdModel>() {
    /**
     * Stays at MAXIMUM_VALUE (9) until populateFromCardModel takes maxValue from the card's post.
     */
    var maxValue = PollHotColdComponent.MAXIMUM_VALUE
        private set
    var feedHost: FeedScreenHost = FeedScreenHost.EMPTY

    override fun populateFromCardModel(cardModel: PollCard): PollHotColdModel {
        // Base fields are set first, so the model returned is fully populated.
        super.populateFromCardModel(cardModel)
        maxValue = cardModel.post.maxValue
        return this
    }
}
