/*
 * Feed query for one member's posts. create() builds it on a PositionPaginator and then sets
 * memberId, which stays -1 until then. Its key joins the current user's id with memberId, and only
 * post cards created by that member count as contextual.
 */
package com.syrino.android.features.feed.query

import com.syrino.android.data.models.User
import com.syrino.android.data.query.Paginator
import com.syrino.android.data.query.PositionPaginator
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard

class MemberFeedQuery private constructor(
    paginator: Paginator
) : FeedQuery(paginator) {
    companion object {
        fun create(memberId: Long) = MemberFeedQuery(PositionPaginator.createDefault())
            .apply { this.memberId = memberId }

        /**
         * The member defaults to the current user, so user 5 with no argument gives
         * "member-feed:5:5".
         */
        fun generateFeedKey(memberId: Long = User.current().id) : String {
            return "member-feed:${User.current().id}:$memberId"
        }
    }

    var memberId = -1L
        private set

    override val feedKey: String
        get() = generateFeedKey(memberId)

    override fun isCardContextual(card: FeedCard): Boolean {
        return if (card is PostCard) {
            card.creator.id == memberId
        } else {
            false
        }
    }
}
