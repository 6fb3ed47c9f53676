package com.syrino.android.features.feed.screens

/**
 * Initializes [PostDetailFragmentModel.commentsPageableModel] with [threadId] and
 * publishes the resolved scroll and reply targets onto [PostDetailScreenState].
 * The loading flag is set for the duration of the work and cleared afterwards,
 * also when the work fails.
 */
class PostDetailCommentsLoader(
    private val model: PostDetailFragmentModel,
    private val threadId: Long?,
) {

    suspend fun load() {
        val stateFlow = model.mutableState
        // Loading is set before initialize runs; the finally clears it even if initialize throws
        // or the coroutine is cancelled.
        stateFlow.value = stateFlow.value.copy(isLoading = true)
        try {
            model.commentsPageableModel?.initialize(threadId)
            // Targets are read only after initialize returns; with no pageable model both become
            // null.
            stateFlow.value = stateFlow.value.copy(
                scrollToCommentId = model.commentsPageableModel?.resolvedScrollTarget,
                openThreadForReplyId = model.commentsPageableModel?.resolvedReplyTarget,
            )
        } finally {
            stateFlow.value = stateFlow.value.copy(isLoading = false)
        }
    }
}
