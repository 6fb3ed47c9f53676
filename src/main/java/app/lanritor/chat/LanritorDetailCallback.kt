/*
 * Drives the lanritor detail screen's send flow from one consumer whose callCase picks the work.
 * Case 0 takes the composer model and sends either to the loaded thread, with cases 1 and 2
 * handling the result, or to the parent conversation, adding an optimistic message first and using
 * case 3 for success and ParentSendCallback case 0 for failure. Case 3 switches the fragment to
 * ATTACHED and starts ConversationFetcher, whose success lands in case 5, which wires the thread's
 * listeners. Steps share state only through the fragment: conversationSource, lastConversationId,
 * threadConversation and the composer model.
 */
package app.lanritor.chat

import actions.CaseDispatchAction
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ChatUnreadCountData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import com.syrino.android.features.lanritor.data.LanritorChatHelper
import com.syrino.android.features.lanritor.data.LanritorIndicatorState
import com.syrino.android.features.lanritor.data.LanritorPersistence
import com.syrino.android.features.lanritor.screens.LanritorConversationDetailFragment
import com.syrino.android.features.content.shared.ComposerBarModel
import kotlinx.coroutines.launch
import java.io.Serializable
import java.time.Instant
import timber.log.Timber

/**
 * callCase is fixed at construction, so each instance runs one branch. Every value outside 0 to 5
 * falls to the typing-event branch, as case 6 does.
 */
class LanritorDetailCallback(
    private val fragment: LanritorConversationDetailFragment,
    private val callCase: Int
) : MNConsumer<Any?>, Serializable {
    /**
     * The runtime type of value depends on callCase. Passing an instance a value of another type
     * makes its cast throw ClassCastException.
     */
    override fun acceptThrows(value: Any?) {
        when (callCase) {
            0 -> {
                val barModel = value as ComposerBarModel
                // A busy composer means a send is already in flight, so repeated taps are dropped
                // instead of sending twice.
                if (barModel.isBusy) return

                // Marked busy before any branch. Every early exit below, and failure handlers 2
                // and ParentSendCallback 0, call markIdle so the composer is not left blocked.
                barModel.markBusy()

                when (fragment.conversationSource) {
                    AttachState.ATTACHED -> {
                        val conversationForSend = fragment.threadConversation
                        val threadId = fragment.lastConversationId
                        // Both checks are needed. lastConversationId is set in case 3, but
                        // threadConversation is set only in case 5 once the fetch finishes.
                        // Between those two steps the state is ATTACHED while the thread is still
                        // null.
                        if (conversationForSend != null && threadId > 0L) {
                            LanritorChatHelper.sendToThread(
                                fragment = fragment,
                                conversationId = threadId,
                                threadId = conversationForSend.messageData.id,
                                content = barModel.draft.content,
                                callback = LanritorDetailCallback(fragment, 1),
                                failureCallback = LanritorDetailCallback(fragment, 2)
                            )
                        } else {
                            // Reached in that window, or with no valid id. The composer is
                            // re-enabled so the user can retry, and the draft is kept.
                            Timber.w("Cannot send to thread — not attached yet")
                            (fragment.composer.model as ComposerBarModel).markIdle()
                        }
                    }

                    AttachState.EMPTY -> {
                        // First send — create potentially new thread
                        val content = barModel.draft.content
                        // Returning here, before the optimistic message is added, leaves nothing
                        // on the list to undo.
                        val conversationId = LanritorPersistence.getParentConversationId()
                        if (conversationId == null) {
                            Timber.e("Cannot create lanritor thread: parent conversation ID not available")
                            (fragment.composer.model as ComposerBarModel).markIdle()
                            return
                        }
                        val currentUser = User.current()

                        // Build optimistic message
                        val optimisticData = ChatMessageData().apply {
                            // No server id exists yet, so the current time in milliseconds serves
                            // as the placeholder's local id.
                            id = System.currentTimeMillis()
                            htmlText = content
                            user = MemberData().apply {
                                id = currentUser.id
                                firstName = currentUser.firstName
                                lastName = currentUser.lastName
                                avatarUrl = currentUser.avatarUrl
                            }
                            // Instant.toString gives ISO-8601 text in UTC.
                            createdAt = Instant.now().toString()
                        }
                        val optimisticMessage = Conversation.create(
                            optimisticData,
                            GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
                            GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl())
                        )
                        // Added before the send so the message shows at once. The same instance
                        // goes to ParentSendCallback, so a failure removes exactly this object.
                        fragment.conversation.messageList.add(optimisticMessage)

                        // Send with failure callback that removes the optimistic message
                        LanritorChatHelper.sendToParent(
                            fragment = fragment,
                            conversationId = conversationId,
                            message = content,
                            callback = LanritorDetailCallback(fragment, 3),
                            failureCallback = ParentSendCallback(fragment, optimisticMessage, 0)
                        )

                    }
                }
            }

            // Thread send succeeded. No optimistic message is added on the thread path, so the
            // returned message is appended only here, after the draft is cleared.
            1 -> {
                val sentMessage = value as ChatMessageData
                Timber.d("Sent message to thread: id=${sentMessage.id}")
                fragment.clearComposerDraft()
                val conversation = Conversation.create(
                    sentMessage,
                    GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
                    GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl())
                )
                fragment.conversation.messageList.add(conversation)
            }

            // Thread send failed. The composer is re-enabled, but clearComposerDraft is not
            // called, so the text stays for a retry.
            2 -> {
                val commandError = value as CommandError
                Timber.e("Failed to send to thread: ${commandError.message}")
                (fragment.composer.model as ComposerBarModel).markIdle()
            }

            3 -> {
                // Send to parent completed
                val sentMessage = value as ChatMessageData

                Timber.d("Message sent to parent: id=${sentMessage.id}")
                fragment.clearComposerDraft()

                // Start typing indicator for the lanritor
                Network.current().lanritorUserId?.let { lanritorUserId ->
                        fragment.isLanritorThinking = true
                        fragment.indicator.model.processTypingEvent(
                            TypingEventData().apply {
                                user = PersonTinyData().apply { id = lanritorUserId }
                                typing = true
                            }
                        )
                        // Any earlier timeout job is cancelled before a new one is stored, so the
                        // fragment tracks at most one. Jobs launched on lifecycleScope are also
                        // cancelled when the fragment's lifecycle is destroyed.
                        fragment.thinkingJob?.cancel()
                        fragment.thinkingJob = fragment.lifecycleScope.launch {
                            fragment.lanritorThinkingTimeoutLambda()
                        }
                }

                // Thread ID comes from the send response
                val threadId = sentMessage.conversationThreadId
                // A thread id of zero or less counts as missing. A valid id is persisted on every
                // parent send, even when the fragment is already attached.
                if (threadId > 0L) {
                    // Persist the active thread
                    LanritorPersistence.saveActiveConversation(threadId)
                    // Switch to ATTACHED only once
                    if (fragment.conversationSource == AttachState.ATTACHED) {
                        Timber.d("Already attached to thread, skipping")
                    } else {
                        // The state and id are set before the fetch finishes, so sends made now
                        // take the ATTACHED path and hit its not-loaded branch.
                        fragment.conversationSource = AttachState.ATTACHED
                        fragment.lastConversationId = threadId
                        // Update existing tracker's conversationActive flag
                        Conversations.findConversationById(threadId)?.let { tracked ->
                            tracked.isConversationActive = LanritorIndicatorState.isTabSelected.value
                        }
                        // Fetch the thread
                        fragment.lifecycleScope.launch {
                            // The fetched thread arrives in case 5.
                            ConversationFetcher(fragment, threadId).invoke()
                        }
                    }
                } else {
                    Timber.e("No conversationThreadId in send response")
                }
            }
            // An unread-count update only triggers the fragment's message refresh. The value is
            // still cast, so it must be a ChatUnreadCountData.
            4 -> {
                val response = value as ChatUnreadCountData
                fragment.launchMessageRefresh()
            }
            5 -> {
                // Thread loaded — complete the ATTACHED transition
                val conversation = value as Conversation
                Timber.d("Thread loaded, completing ATTACHED transition")
                // Set first, so later composer sends find a non-null thread and go to
                // LanritorChatHelper.sendToThread.
                fragment.threadConversation = conversation
                // The thread's active flag mirrors the current tab selection, as case 3 does for
                // an already tracked conversation.
                conversation.isConversationActive = LanritorIndicatorState.isTabSelected.value
                conversation.registerReceiver()
                conversation.setOnReconnectedListener(CaseDispatchAction(conversation, fragment, 11))
                // New messages go to ParentSendCallback case 1, and typing events go to this
                // class's typing branch through case 6.
                conversation.setMessageEventListener(ParentSendCallback(fragment, conversation, 1))
                conversation.setTypingEventListener(LanritorDetailCallback(fragment, 6))
                fragment.setupLanritorCommitHandler()
            }
            else -> {
                val typingData = value as TypingEventData
                // Unlike the direct processTypingEvent call in case 3, this update is posted
                // through AppUtil.runOnUiThread.
                AppUtil.runOnUiThread {
                    fragment.indicator.model.processTypingEvent(typingData)
                }
            }
        }
    }
}
