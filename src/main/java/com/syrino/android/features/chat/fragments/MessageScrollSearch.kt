/*
 * Finds a message by id in the loaded conversation, fetching older pages on the IO dispatcher
 * until it shows up or no more pages exist. It then reports the outcome through the callbacks and
 * records it on the conversation as complete or failed. scrollToMessageInFragment wires this to a
 * centred scroll.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ScrollToMessageState
import com.syrino.android.presenters.utils.Log
import com.syrino.android.ui.compose.components.lazylist.ScrollAnchor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Pages back through older messages for up to 10 rounds while looking for the target message
internal suspend fun BaseConversationDetailFragment.scrollToMessage(
    onNotFound: suspend () -> Unit,
    onFound: suspend (Conversation) -> Unit,
    targetMessageId: Long,
) {
    var hasMore = true
    var message: Conversation? = null
    // Always 10 rounds, but a fetch happens only while the message is missing and pages remain, so
    // there are at most 10 fetches; later rounds just search again.
    for (i in 0 until 10) {
        message = conversation.firstOrNull { it.messageData.id == targetMessageId }
        if (message == null && hasMore) {
            val result = withContext(Dispatchers.IO) { fetchPreviousChat() }
            // A failed load, or a success reporting no more pages, stops fetching for every
            // remaining round.
            hasMore = result is PageLoadResult.Success && result.hasMore
        }
    }

    if (message == null) {
        Log.toServer(Log.Label.UNEXPECTED_FAULT, "cannot find message in 10 iterations")
        onNotFound()
        // As with onFound before markScrollComplete, the caller's callback runs before the scroll
        // state is recorded.
        conversation.markScrollFailed(ScrollToMessageState.Failure.NOT_FOUND)
        return
    }

    onFound(message)
    conversation.markScrollComplete()
}

/** Finds [messageId] (paging back as needed) and scrolls the chat list to it, centred. */
internal suspend fun BaseConversationDetailFragment.scrollToMessageInFragment(messageId: Long) {
    // A miss needs nothing extra here, since scrollToMessage already logs it and marks the scroll
    // as failed.
    scrollToMessage(
        onNotFound = {},
        onFound = { publishScrollToMessage(it, ScrollAnchor.Center) },
        targetMessageId = messageId,
    )
}
