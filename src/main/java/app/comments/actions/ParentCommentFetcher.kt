/*
 * Fetches the parent comment for the given post card, using the parent comment id the model
 * already holds.
 */
package app.comments.actions

import com.syrino.android.features.detail.comments.compose.CommentThreadFragmentModel
import com.syrino.android.features.feed.models.PostCard

class ParentCommentFetcher(
    private val model: CommentThreadFragmentModel,
    private val card: PostCard,
) {
    suspend fun fetch() = model.fetchParentComment(
        card,
        model.parentCommentId
    )
}
