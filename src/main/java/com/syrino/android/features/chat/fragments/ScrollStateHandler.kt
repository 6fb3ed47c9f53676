/*
 * Acts on the conversation's scroll-to-message state. A targeted state runs the scroll, and a
 * failed state shows a dialog.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.ScrollToMessageState

private suspend fun BaseConversationDetailFragment.handleScrollState() {
    val scrollState = conversation.scrollState
    if (scrollState is ScrollToMessageState.Targeted) {
        executeScrollToMessage()
    } else if (scrollState is ScrollToMessageState.Failed) {
        // A cancelled failure ends silently, with no dialog.
        if (scrollState.reason != ScrollToMessageState.Failure.CANCELLED) {
            showScrollFailedDialog(scrollState.reason)
        }
    }
}
