/*
 * Opens a conversation. A plain chat goes straight onto the navigation bus. A thread first has its
 * root conversation resolved through Conversations.getOrFetch, and only then is the navigation
 * command sent from the lifecycle scope.
 */
package com.syrino.android.features.chat.fragments

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import kotlinx.coroutines.launch

// Threads are opened only once their root conversation is available
internal suspend fun BaseConversationDetailFragment.openConversation(conversation: Conversation, openAsThread: Boolean) {
    if (conversation.isThread) {
        // The fetched root is only awaited, never used: the thread itself is what gets sent, and a
        // failed fetch silently skips navigation.
        Conversations.getOrFetch(
            this@openConversation,
            conversation.rootConversationId,
            onSuccess = {
                lifecycleScope.launch { sendNavigateToChat(conversation, openAsThread) }
            },
            onError = { },
        )
    } else {
        // In both branches openAsThread only becomes the command's inputFocused flag.
        navigationBus.send(NavigateToChat(conversation = conversation, inputFocused = openAsThread))
    }
}
