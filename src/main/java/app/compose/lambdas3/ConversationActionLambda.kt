/*
 * Reads one value from a conversation or runs one action on it, chosen by kind, and returns the
 * value or Unit.
 */
package app.compose.lambdas3

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.screens.CustomizeConversationFragment

internal class ConversationActionLambda(
    private val conversation :Conversation,
    private val kind : Int,
): () -> Any? {
    override fun invoke(): Any? {

        // Kind 0 counts messages, and 1 and 2 return the stored fields as they are. Kind 3 opens
        // the customize screen for this conversation id. Any other kind, negative ones included,
        // passes the HTML text to setClipboardText with a toast.
        return when(kind) {
            0 ->{
                conversation.messageList.size
            }
            1 ->{
                conversation.dividerAnchorMessageId
            }
            2 ->{
                conversation.readState
            }
            3 ->{
                CustomizeConversationFragment.create(conversation.id).show()
                Unit
            }
            else ->{
                AppUtil.setClipboardText(conversation.messageData.htmlText, showToast = true)
                Unit
            }
        }
    }
}
