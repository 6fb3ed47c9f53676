package com.syrino.android.features.chat.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ChatMessageDeletedData
import com.syrino.android.data.result.SimpleResult

/**
 * Service interface for handling chat message operations
 */
interface ChatMessagesService {

    /**
     * Deletes a message from a conversation
     * @param conversationId id of the conversation
     * @param messageId id of the message to delete
     * @return result of ChatMessageDeletedData or a CommandError if failed
     */
    suspend fun deleteMessage(
        conversationId: Long,
        messageId: Long
    ): SimpleResult<ChatMessageDeletedData, CommandError>

    /**
     * Fetches a single message by ID
     * @param conversationId id of the conversation
     * @param messageId id of the message to fetch
     * @param areThreadsEnabled whether threads are enabled
     * @return result of ChatMessageData or a CommandError if failed
     */
    suspend fun fetchMessage(
        conversationId: Long,
        messageId: Long,
        areThreadsEnabled: Boolean
    ): SimpleResult<ChatMessageData, CommandError>

    /**
     * Fetches messages relative to a specific message ID
     * @param conversationId id of the conversation
     * @param reconnected whether the fetch follows a reconnect
     * @param pageSize number of messages to fetch
     * @param messageId fetch relative to this message ID
     * @param replyToId optional id of the message being replied to
     * @param areThreadsEnabled whether threads are enabled
     * @return result of ListData<ChatMessageData> or a CommandError if failed
     */
    suspend fun fetchMessagesRelativeToId(
        conversationId: Long,
        reconnected: Boolean,
        pageSize: Int,
        messageId: Long,
        replyToId: Long?,
        areThreadsEnabled: Boolean
    ): SimpleResult<ListData<ChatMessageData>, CommandError>

    /**
     * Fetches messages after a given message ID
     * @param conversationId id of the conversation
     * @param reconnected whether the fetch follows a reconnect
     * @param pageSize number of messages to fetch
     * @param minMessageId minimum message ID to fetch messages after
     * @param replyToId optional id of the message being replied to
     * @param areThreadsEnabled whether threads are enabled
     * @return result of ListData<ChatMessageData> or a CommandError if failed
     */
    suspend fun fetchNextMessages(
        conversationId: Long,
        reconnected: Boolean,
        pageSize: Int,
        minMessageId: Long,
        replyToId: Long?,
        areThreadsEnabled: Boolean
    ): SimpleResult<ListData<ChatMessageData>, CommandError>

    /**
     * Fetches messages before a given message ID
     * @param conversationId id of the conversation
     * @param reconnected whether the fetch follows a reconnect
     * @param pageSize number of messages to fetch
     * @param maxMessageId maximum message ID to fetch messages before
     * @param replyToId optional id of the message being replied to
     * @param areThreadsEnabled whether threads are enabled
     * @return result of ListData<ChatMessageData> or a CommandError if failed
     */
    suspend fun fetchPreviousMessages(
        conversationId: Long,
        reconnected: Boolean,
        pageSize: Int,
        maxMessageId: Long? = null,
        replyToId: Long?,
        areThreadsEnabled: Boolean
    ): SimpleResult<ListData<ChatMessageData>, CommandError>
}
