package com.syrino.android.features.feed.screens

/**
 * Immutable state for the post detail screen.
 *
 * Comments live in [PostDetailFragmentModel.commentsPageableModel]. This data class only tracks
 * loading state and transient scroll targets.
 */
data class PostDetailScreenState(
    val isLoading: Boolean = false,
    /** Incremented when PostCard data changes to trigger StateFlow update. */
    val cardVersion: Int = 0,
    /** The comment ID to scroll to once data loads. */
    val scrollToCommentId: Long? = null,
    /** The parent comment ID whose thread should be opened. */
    val openThreadForReplyId: Long? = null,
)
