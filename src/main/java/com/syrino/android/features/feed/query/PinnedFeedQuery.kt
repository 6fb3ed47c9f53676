/*
 * Feed query for items pinned in a space under a pin type. create() builds it on a PagePaginator
 * and sets spaceId and pinType through their private setters. feedKey is recomputed from those
 * values, together with the current user's id, on each read.
 */
package com.syrino.android.features.feed.query

import com.syrino.android.data.models.User
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.data.query.Paginator
import com.syrino.android.extensions.empty
import com.syrino.android.features.feed.models.FeedCard

class PinnedFeedQuery private constructor(
    paginator: Paginator,
): FeedQuery(paginator) {
    companion object {
        fun create(spaceId: Long, pinType: String): PinnedFeedQuery {
            return PinnedFeedQuery(PagePaginator.createDefault())
                .apply {
                    this.spaceId = spaceId
                    this.pinType = pinType
                }
        }

        /**
         * User 5, space 7 and pin type "top" give "pinned-feed:5:7:top".
         */
        fun generateFeedKey(spaceId: Long, pinType: String): String {
            return "pinned-feed:" + User.current().id + ":" +
                   spaceId +
                   ":" +
                   pinType
        }
    }

    var spaceId = -1L
        private set
    var pinType: String = String.empty()
        private set

    override val feedKey: String
        get() = generateFeedKey(spaceId, pinType)

    override fun isCardContextual(card: FeedCard) = false
}
