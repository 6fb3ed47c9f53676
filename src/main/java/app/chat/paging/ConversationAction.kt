package app.chat.paging

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import timber.log.Timber
import java.io.Serializable

/**
 * Runs when a conversation-list menu action (archive, mute, bookmark) has finished, selected by
 * [kind]: 2 archive, 3 mute, 4 bookmark.
 */
class ConversationAction(private val conversation: Conversation, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            // An archived conversation leaves the list.
            2 -> Conversations.conversations.remove(conversation)
            3 -> Timber.d("Conversation ${conversation.id} muted: ${conversation.isMuted}")
            4 -> Timber.d("Conversation ${conversation.id} bookmarked: ${conversation.isBookmarked}")
        }
    }
}
