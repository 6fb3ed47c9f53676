package com.syrino.android.features.chat.fragments

/**
 * Runs the chat scroll coordinator against this fragment's list state.
 */
internal suspend fun BaseConversationDetailFragment.runChatScroll() {
  // Suspends until the coordinator's run returns or the calling scope is cancelled.
  chatScrollCoordinator.run(listState)
}
