package com.syrino.android.features.feed.screens

import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment
import com.syrino.android.models.utils.IdFactory
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls the comment list to a deep-linked comment once, clears the scroll target and,
 * when a thread target was given, clears it and opens the comment thread.
 */
internal class DeepLinkScrollCoroutine(
    private val commentId: Long?,
    private val fragment: PostDetailFragment,
    private val replyId: Long?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(it: CoroutineScope) {
        val targetCommentId = commentId ?: return
        // Marked consumed before the comments are checked, so a missing list or comment still ends
        // the deep link with no retry.
        if (fragment.viewModel.deepLinkConsumed) return
        fragment.viewModel.deepLinkConsumed = true

        val comments = fragment.viewModel.commentsPageableModel?.items ?: return
        val index = comments.indexOfFirst { comment ->
            (comment as Comment).id == targetCommentId
        }.takeIf { idx -> idx >= 0 } ?: return

        // One list item comes before the comments (the post, or the spinner of earlier pages), so
        // the comment at index 0 is list item 1.
        val itemIndex = index + 1
        fragment.viewModel.listState.animateScrollToItem(itemIndex)

        // Cleared only once the comment was found and scrolled to.
        fragment.viewModel.clearScrollTarget()

        // Open the comment thread only if a reply target was provided
        val targetReplyId = replyId
        if (targetReplyId != null) {
            fragment.viewModel.clearThreadTarget()
            // The key is registered before the thread opens so a reply result sent back to it is
            // received.
            val resultKey = IdFactory.generate("comment_reply_added")!!
            fragment.prepareForFragmentResult(resultKey)
            CommentThreadFragment.show(
                fragment.card.postId,
                targetCommentId,
                targetReplyId,
                resultKey
            )
        }
    }
}
