package com.syrino.android.features.chat

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl

/**
 * Looks conversations up in the loaded list, or fetches one from the server.
 */
object ChatHelper
{
    /** The loaded conversation with this id, or null when it is not loaded (or the id is null). */
    fun getConversation(conversationId: Long?): Conversation? =
        conversationId?.let { Conversations.findConversationById(it) }

    /**
     * Fetches the conversation and hands it to onSuccess as a new Conversation built from the
     * server's data.
     */
    fun fetchConversation(
        conversationId: Long,
        onSuccess: (Conversation) -> Unit,
        onError: MNConsumer<CommandError>,
    )
    {
        NetworkPresenter.getConversation(
            FragmentNavigator.getSubscriptionHandler(),
            conversationId,
            { data ->
                onSuccess(
                    Conversation.create(
                        data,
                        GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
                        GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl()),
                    )
                )
            },
            onError,
        )
    }
}
