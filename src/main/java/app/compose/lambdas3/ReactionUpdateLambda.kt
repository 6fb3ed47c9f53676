/*
 * Reaction click callback for a message. The reaction is applied to the conversation that
 * Conversations returns for conversation.rootConversationId, not to conversation itself. kind 0
 * reads an EmojiReactionData and uses its baseEmoji; any other kind reads the emoji as a String.
 */
package app.compose.lambdas3

import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.reactions.data.EmojiReactionData

class ReactionUpdateLambda(
    val conversation: Conversation,
    val message: ChatMessageData,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val reactionData = arg as EmojiReactionData
                // If no conversation is found for that root id, the ?. call makes the click do
                // nothing.
                Conversations.findConversationById(conversation.rootConversationId)
                    ?.updateMessageReaction(message.id, reactionData.baseEmoji)
            }
            else -> {
                val reaction = arg as String
                Conversations.findConversationById(conversation.rootConversationId)
                    ?.updateMessageReaction(message.id, reaction)
            }
        }
    }
}
