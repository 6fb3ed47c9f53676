/*
 * Refreshes the conversation it was built with each time it is invoked.
 */
package app.lanritor.chat

import com.syrino.android.features.chat.data.Conversation

class ConversationRefresher(private val conversation: Conversation) {
    suspend operator fun invoke() {
        conversation.refresh()
    }
}
