package com.syrino.android.features.feed.query

import com.syrino.android.data.query.Paginator
import com.syrino.android.features.feed.models.FeedCard

/**
 * The paginator is mutable so a subclass can swap it when the sort strategy changes.
 */
abstract class FeedQuery(
    var paginator: Paginator
) {
    abstract val feedKey: String

    abstract fun isCardContextual(card: FeedCard): Boolean

    fun getPaginatorQueryMap(): Map<String, String> = this.paginator.buildQueryMap()

    companion object {
        /**
         * Key of the global feed: the network's main space feed, registered under
         * SpaceFeedQuery.generateFeedKey() with its defaults (current network, no secondary space).
         */
        val DEFAULT_GLOBAL_KEY: String
            get() = SpaceFeedQuery.generateFeedKey()

        /** Placeholder: no feed registers under this key, so lookups with it find nothing. */
        const val DEFAULT_SPACE_KEY = "space-feed"
    }
}
