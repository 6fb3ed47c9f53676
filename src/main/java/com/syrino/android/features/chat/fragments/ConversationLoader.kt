/*
 * Routes a conversation to its detail screen: local ones open at once as a thread, while others
 * are first resolved by Conversations.getOrFetch and then sent as a navigation command from the
 * lifecycle scope, with any fetch error shown in a dialog.
 */
package com.syrino.android.features.chat.fragments

import androidx.lifecycle.lifecycleScope
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.launch

// Conversations with a negative id exist only locally and are shown without fetching
internal suspend fun BaseConversationDetailFragment.loadConversation(conversation: Conversation) {
    if (conversation.id <= -1) {
        // Turning off older-page loading means the thread never tries to page back for a
        // conversation that has nothing to fetch; any id of -1 or below takes this path, while 0
        // is fetched.
        conversation.previousPageLoadStrategy.hasMore = false
        ThreadConversationDetailFragment.show(conversation)
    } else {
        Conversations.getOrFetch(
            this@loadConversation,
            conversation.id,
            onSuccess = {
                lifecycleScope.launch { sendNavigateToChat(it, false) }
            },
            onError = { DialogUtil.showError(it) },
        )
    }
}
