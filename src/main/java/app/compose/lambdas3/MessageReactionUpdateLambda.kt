/*
 * Callback that sets a reaction on the message held by messageConversation, and applies the update
 * through targetConversation. kind chooses how the argument is read: 0 expects an
 * EmojiReactionData and uses its baseEmoji, and any other value expects the emoji as a String.
 */
package app.compose.lambdas3

import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.reactions.data.EmojiReactionData

class MessageReactionUpdateLambda(
    val targetConversation: Conversation,
    val messageConversation: Conversation,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        // Both casts are unchecked, so an argument of the wrong type for the chosen kind throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val data = arg as EmojiReactionData
                targetConversation.updateMessageReaction(
                    messageConversation.messageData.id,
                    data.baseEmoji,
                )
            }
            else -> {
                val emoji = arg as String
                targetConversation.updateMessageReaction(
                    messageConversation.messageData.id,
                    emoji,
                )
            }
        }
    }
}
