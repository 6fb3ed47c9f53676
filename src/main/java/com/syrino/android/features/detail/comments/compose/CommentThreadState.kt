package com.syrino.android.features.detail.comments.compose

import com.syrino.android.features.content.shared.data.Comment

/**
 * Immutable state for the CommentThread screen, exposed via `StateFlow`
 * on [CommentThreadFragmentModel].
 *
 * @property isLoading True while the initial load is in progress.
 * @property hasError True if the initial load failed.
 * @property parentCommentId ID of the thread's parent comment.
 * @property parentComment The parent comment as a [CommentComponentModel], or null
 *   while loading or after a load error.
 * @property parentAuthorName Display name of the parent comment's author.
 * @property replyCount Total number of replies in the thread.
 * @property parentCommentVersion Incremented whenever the parent comment is
 *   refreshed, so observers see a new snapshot.
 * @property scrollToReplyId When non-null, the reply the list should scroll to.
 * @property replies Replies the screen shows while the pageable model is loading.
 */
data class CommentThreadState(
    val isLoading: Boolean = true,
    val hasError: Boolean = false,
    val parentCommentId: Long? = null,
    val parentComment: CommentComponentModel? = null,
    val parentAuthorName: String = "",
    val replyCount: Int = 0,
    val parentCommentVersion: Int = 0,
    val scrollToReplyId: Long? = null,
    val replies: List<Comment> = emptyList(),
)
