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
        /** Keys of the default global and space feeds, which a newly created post is prepended to. */
        const val DEFAULT_GLOBAL_KEY = "global-feed"
        const val DEFAULT_SPACE_KEY = "space-feed"
    }
}
