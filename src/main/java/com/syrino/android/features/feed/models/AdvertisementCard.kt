/*
 * A feed card type that takes all its behaviour from PromptSetCard.
 */
package com.syrino.android.features.feed.models

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.prompt.PromptSetCard

class AdvertisementCard(feedData: FeedData) : PromptSetCard(feedData)
