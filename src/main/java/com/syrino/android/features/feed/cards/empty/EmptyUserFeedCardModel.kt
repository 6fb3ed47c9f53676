/*
 * Card model adding nothing; all state and defaults come from BaseCardModel.
 */
package com.syrino.android.features.feed.cards.empty

import com.syrino.android.features.feed.cards.BaseCardModel
import com.syrino.android.features.feed.models.FeedCard

class EmptyUserFeedCardModel : BaseCardModel<EmptyUserFeedCardModel, FeedCard>()
