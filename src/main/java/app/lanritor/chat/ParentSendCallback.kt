/*
 * Handles two outcomes chosen by callCase. Case 0 undoes a failed parent send: it re-enables the
 * composer and removes the optimistic message given as conversation. Any other case is the
 * message-event listener of a loaded thread, set up in LanritorDetailCallback case 5. In that case
 * conversation is the thread itself, and each new message is appended to the fragment's list.
 */
package app.lanritor.chat

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import com.syrino.android.features.lanritor.screens.LanritorConversationDetailFragment
import com.syrino.android.features.content.shared.ComposerBarModel
import java.io.Serializable
import timber.log.Timber

class ParentSendCallback(
    private val fragment: LanritorConversationDetailFragment,
    private val conversation: Conversation,
    private val callCase: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        when (callCase) {
            0 -> {
                val commandError = value as CommandError
                Timber.e("Failed to send to parent: ${commandError.message}")
                (fragment.composer.model as ComposerBarModel).markIdle()
                // Remove optimistic message
                fragment.conversation.messageList.remove(conversation)
            }
            else -> {
                val payload = value as ChatMessagePayload
                // Payloads that are not new messages are ignored entirely.
                if (payload.isNewMessage) {
                    val lanritorConversation = Conversation.create(
                        payload.message,
                        GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
                        GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl())
                    )
                    // The list update is posted through AppUtil.runOnUiThread. The read-marking
                    // and refresh below are started from the calling thread.
                    AppUtil.runOnUiThread {
                        fragment.conversation.messageList.add(lanritorConversation)
                    }
                    // When the fragment allows it, the thread is marked read and the refresh runs
                    // in markRead's completion lambda, after marking. Otherwise the refresh starts
                    // at once.
                    if (fragment.shouldMarkMessagesRead()) {
                        conversation.markRead(fragment) {
                            fragment.launchMessageRefresh()
                        }
                    } else {
                        fragment.launchMessageRefresh()
                    }
                }
            }
        }
    }
}
