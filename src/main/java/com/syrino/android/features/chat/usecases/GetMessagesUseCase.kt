package com.syrino.android.features.chat.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.result.SimpleResult

/**
 * Use case for fetching messages from a conversation
 * Handles retrieving messages from different reference points (message ID, min/max ID)
 */
interface GetMessagesUseCase {
    /**
     * Invokes the use case to fetch messages
     *
     * @param conversationId The conversation ID to fetch messages from
     * @param messageId Optional specific message ID to fetch relative to
     * @param reconnected Whether the fetch follows a reconnect
     * @param pageSize Number of messages to fetch
     * @param minMessageId Fetch messages after this ID
     * @param maxMessageId Fetch messages before this ID
     * @param replyToId Optional id of the message being replied to
     * @param areThreadsEnabled Whether threads are enabled
     * @return A result containing either the list of messages or an error
     */
    suspend operator fun invoke(
        conversationId: Long,
        messageId: Long?,
        reconnected: Boolean,
        pageSize: Int,
        minMessageId: Long?,
        maxMessageId: Long?,
        replyToId: Long?,
        areThreadsEnabled: Boolean
    ): SimpleResult<ListData<ChatMessageData>, CommandError>
}
