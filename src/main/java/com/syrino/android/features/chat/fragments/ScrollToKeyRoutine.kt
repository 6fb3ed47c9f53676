package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.ChatScrollIntent
import com.syrino.android.ui.compose.components.lazylist.ScrollAnchor

/**
 * Asks the fragment's ChatScrollCoordinator to scroll to the given key, anchored at the bottom.
 */
internal class ScrollToKeyRoutine(
    private val fragment: BaseConversationDetailFragment,
    private val conversationId: Long,
    private val position: Int?,
) {
    /**
     * The conversation id is sent as the key, and position may be null; it is passed through
     * unchanged.
     */
    suspend fun run() {
        fragment.chatScrollCoordinator.send(
            ChatScrollIntent.ScrollToKey(conversationId, ScrollAnchor.Bottom, position),
        )
    }
}
