package com.syrino.android.features.feed.cards.prompt.discovery

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.prompt.PromptSetCard

/**
 * View Model for a discovery carousel
 */
class DiscoveryCard(feedData: FeedData) : PromptSetCard(feedData)
{
    companion object
    {
        // @JvmOverloads also gives Java callers an empty() with no arguments that uses a new
        // FeedData.
        @JvmStatic @JvmOverloads fun empty(feedData: FeedData = FeedData()): DiscoveryCard = DiscoveryCard(feedData)
    }
}
