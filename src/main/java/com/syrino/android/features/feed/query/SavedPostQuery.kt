/*
 * Feed query for the current user's saved posts, paged with a PagePaginator and keyed only by that
 * user's id.
 */
package com.syrino.android.features.feed.query

import com.syrino.android.data.models.User
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.data.query.Paginator
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard

class SavedPostQuery private constructor(
    paginator: Paginator
) : FeedQuery(paginator) {
    companion object {
        fun create() = SavedPostQuery(PagePaginator.createDefault())

        fun generateFeedKey() : String = "saved-posts-feed:" + User.current().id
    }

    override val feedKey: String
        get() = generateFeedKey()

    override fun isCardContextual(card: FeedCard): Boolean {
        // A post card is contextual while the current user still has that post saved; other card
        // types never are.
        return if (card is PostCard) User.current().hasSavedPost(card.postId) else false
    }
}
