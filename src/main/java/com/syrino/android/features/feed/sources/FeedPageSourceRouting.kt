/*
 * Chooses a transport for a feed query and builds the page source for it.
 */
package com.syrino.android.features.feed.sources

import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.SpaceFeedQuery

object FeedPageSourceRouting {

    fun createSource(query: FeedQuery): FeedPageSource {
        val transport = selectTransport(query)
        return when (transport) {
            FeedTransport.REST -> RestFeedPageSource()
            FeedTransport.GRAPHQL -> {
                // GraphQL transport currently falls back to the REST source
                RestFeedPageSource()
            }
        }
    }

    /**
     * Only a SpaceFeedQuery for a space other than the current network's, with the GraphQL flag
     * on, gets GRAPHQL; every other query gets REST.
     */
    fun selectTransport(query: FeedQuery): FeedTransport {
        if (query !is SpaceFeedQuery) return FeedTransport.REST
        val spaceId = query.spaceId
        // A query for the current network's own space stays on REST whatever the flag says.
        return if (spaceId == Network.current().id) {
            FeedTransport.REST
        } else if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_GRAPHQL_FEED)) {
            FeedTransport.GRAPHQL
        } else {
            FeedTransport.REST
        }
    }
}
