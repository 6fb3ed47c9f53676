/*
 * Fetches a conversation by id for the naming fragment. Success goes to NameConversationCallback
 * at kind 0, and failure goes to SettingsRootActionConsumer built with 23.
 */
package app.chat.compose

import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.screens.NameConversationFragment
import app.settings.handlers.SettingsRootActionConsumer

class NameConversationLoader(
    private val fragment: NameConversationFragment,
    private val conversationId: Long
) {
    suspend fun load() {
        // load returns nothing, so the conversation reaches the screen only through the consumers.
        Conversations.getOrFetch(
            fragment,
            conversationId,
            onSuccess = NameConversationCallback(fragment, 0),
            onError = SettingsRootActionConsumer(23),
        )
    }
}
