/*
 * Runs one of several handlers for each received value, chosen by the integer mode fixed at
 * construction. Most modes cast the value to CommandError or Throwable, then show it in a dialog,
 * log it locally or send it to the server log. Modes 12 and 14 store ConversationData and may show
 * a chat toast. Each cast assumes the caller pairs the mode with the matching value type; a
 * mismatched value throws ClassCastException out of acceptThrows.
 */
package app.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.presenters.utils.Log
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

// The mode selects which handler is run for the received value.
class ResultConsumer(private val mode: Int) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(value: Any) {
        when (mode) {
            0 -> DialogUtil.showError(value as CommandError)
            3 -> {
                val error = value as CommandError
                // Only the error's status reaches the server log, not its message.
                Log.toServer(Log.Label.UNEXPECTED_LIVESTREAM_LOG_RESPONSE, "Error code: " + error.status)
            }
            4 -> Timber.e(value as Throwable)
            5 -> Timber.d(value as CommandError)
            7 -> {
                val error = value as CommandError
                Timber.e("Could not fetch current user reactions: ${error.message}")
            }
            11 -> {
                val error = value as CommandError
                Timber.w("Could not fetch overflowed message: ${error.message}")
            }
            12, 14 -> {
                val data = value as ConversationData
                Conversations.putConversations(data)
                // The conversation is looked up only after putConversations, by the received
                // data's id; a null result skips the toast.
                val conversation = Conversations.getConversation(data.id)
                if (conversation != null) {
                    if (FragmentNavigator.isMainFragmentShowing()) {
                        // mainFragment is nullable, so the toast is skipped if it is null even
                        // after the showing check passes.
                        FragmentNavigator.mainFragment?.handleShowChatToast(conversation)
                    }
                }
            }
            13, 15 -> {
                val error = value as CommandError
                Timber.w("Could not fetch conversation from Realtime update: ${error.message}")
            }
            24 -> {
                val error = value as CommandError
                Timber.d("Default Error Handler Invoked. Error: %s", error.message)
            }
            // All other modes ignore the value.
            else -> {}
        }
    }
}
