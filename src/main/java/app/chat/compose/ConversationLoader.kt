/*
 * Fetches a conversation by id for a member-picker fragment. Success goes to
 * ConversationPickCallback at kind 0, and failure goes to SettingsRootActionConsumer built with
 * 21.
 */
package app.chat.compose

import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.screens.MemberPickerFragment
import app.settings.handlers.SettingsRootActionConsumer

class ConversationLoader(
    private val fragment: MemberPickerFragment,
    private val conversationId: Long
) {
    suspend fun load() {
        // load returns nothing, so the conversation reaches the screen only through the two
        // consumers.
        Conversations.getOrFetch(
            fragment,
            conversationId,
            onSuccess = ConversationPickCallback(fragment, 0),
            onError = SettingsRootActionConsumer(21),
        )
    }
}
