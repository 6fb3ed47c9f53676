/*
 * Reaction long-press callback that opens UsersReactionsDialog for one emoji on a message. It
 * fills a new MessageUsersReactionsPageableModel with the conversation id, the id of
 * message.messageData and the base emoji, then passes the emoji and the model to the dialog and
 * shows it. Both kind branches do the same work and both cast the argument to EmojiReactionData.
 */
package app.compose.lambdas3

import com.syrino.android.features.chat.compose.models.MessageUsersReactionsPageableModel
import com.syrino.android.features.chat.compose.screens.UsersReactionsDialog
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.reactions.data.EmojiReactionData

class ReactionUsersDialogLambda(
    val conversationId: Long,
    val message: Conversation,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val emojiReactionData = arg as EmojiReactionData
                val model = MessageUsersReactionsPageableModel().apply {
                    // The qualified this is required here: inside apply, a bare conversationId
                    // would refer to the model's own property.
                    this.conversationId = this@ReactionUsersDialogLambda.conversationId
                    this.messageId = message.messageData.id
                    this.baseEmoji = emojiReactionData.baseEmoji
                }
                UsersReactionsDialog(emojiReactionData.baseEmoji, model).show()
            }
            else -> {
                val data = arg as EmojiReactionData
                val model = MessageUsersReactionsPageableModel().apply {
                    this.conversationId = this@ReactionUsersDialogLambda.conversationId
                    this.messageId = message.messageData.id
                    this.baseEmoji = data.baseEmoji
                }
                UsersReactionsDialog(data.baseEmoji, model).show()
            }
        }
    }
}
