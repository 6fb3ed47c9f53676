package com.syrino.android.features.lanritor.data

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import com.syrino.android.features.lanritor.services.LanritorServiceImpl
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Chat with the AI host (Lanritor): finds and remembers the parent conversation, loads
 * conversations, and sends messages to the parent or to a thread.
 */
object LanritorChatHelper
{
    private val lanritorService = LanritorServiceImpl()

    /** Fetches the conversation with the host agent and stores its id for later sends. */
    fun prefetchAndCacheParentConversation(owner: LifecycleOwner, lanritorUserId: Long)
    {
        owner.lifecycleScope.launch {
            when (val result = lanritorService.fetchParentConversation(lanritorUserId)) {
                is SimpleResult.Success -> LanritorPersistence.saveParentConversationId(result.data.id)
                is SimpleResult.Failure -> Timber.w("Lanritor parent conversation not fetched: ${result.error.message}")
            }
        }
    }

    /**
     * The loaded conversation with this id, else the one fetched from the server; an empty
     * conversation when the fetch fails.
     */
    suspend fun fetchConversation(conversationId: Long): Conversation
    {
        Conversations.findConversationById(conversationId)?.let { return it }
        val deferred = CompletableDeferred<Conversation>()
        NetworkPresenter.getConversation(
            FragmentNavigator.getSubscriptionHandler(),
            conversationId,
            { data ->
                deferred.complete(
                    Conversation.create(
                        data,
                        GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
                        GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl()),
                    )
                )
            },
            { error ->
                Timber.w("Lanritor conversation $conversationId not fetched: ${error.message}")
                deferred.complete(Conversation.empty())
            },
        )
        return deferred.await()
    }

    /** Sends a reply to the thread message threadId inside the thread conversation. */
    fun sendToThread(
        fragment: LifecycleOwner,
        conversationId: Long,
        threadId: Long,
        content: String,
        callback: MNConsumer<Any?>,
        failureCallback: MNConsumer<Any?>,
    )
    {
        fragment.lifecycleScope.launch {
            deliver(lanritorService.sendToThread(conversationId, threadId, content), callback, failureCallback)
        }
    }

    /** Sends a message to the parent conversation with the host agent. */
    fun sendToParent(
        fragment: LifecycleOwner,
        conversationId: Long,
        message: String,
        callback: MNConsumer<Any?>,
        failureCallback: MNConsumer<Any?>,
    )
    {
        fragment.lifecycleScope.launch {
            deliver(lanritorService.sendToParent(conversationId, message), callback, failureCallback)
        }
    }

    private fun deliver(
        result: SimpleResult<ChatMessageData, CommandError>,
        callback: MNConsumer<Any?>,
        failureCallback: MNConsumer<Any?>,
    )
    {
        when (result) {
            is SimpleResult.Success -> callback.accept(result.data)
            is SimpleResult.Failure -> failureCallback.accept(result.error)
        }
    }
}
