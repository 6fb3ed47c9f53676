package handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import java.io.Serializable

/**
 * Delete entry of a chat message's menu ([kind] 6): the message is deleted from the fragment's
 * conversation.
 */
class ConversationDeleteAction(
    val fragment: LegacyBaseConversationDetailFragment,
    val message: ChatMessageData,
    val kind: Int
) : MNAction, Serializable
{
    @Throws(Exception::class)
    override fun runThrows()
    {
        fragment.conversation.deleteMessage(fragment, message.id)
    }
}
