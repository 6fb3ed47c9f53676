package com.syrino.android.features.lanritor.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.chat.FullArtifactData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.indicators.data.LanritorIndicatorData

/**
 * Business-logic layer for Lanritor operations: network calls for sending
 * messages, creating threads, and fetching messages/artifacts.
 */
interface LanritorService {

    /**
     * Fetch the lanritor indicator. When [perChat] is true, per-chat indicator
     * data is requested.
     */
    suspend fun fetchIndicator(perChat: Boolean = false): SimpleResult<LanritorIndicatorData, CommandError>

    /** Fetch the conversation with the lanritor user. */
    suspend fun fetchParentConversation(lanritorUserId: Long): SimpleResult<ConversationData, CommandError>

    /**
     * Create a new Lanritor thread anchored to [replyToId]. The new conversation
     * arrives in the [ConversationData] response.
     *
     * @param replyToId The message to anchor the thread to.
     * @param messageText The message text.
     */
    suspend fun createThread(
        replyToId: Long,
        messageText: String,
    ): SimpleResult<ConversationData, CommandError>

    /**
     * Send a message in the parent conversation.
     *
     * @param parentConversationId The parent conversation.
     * @param messageText The message text.
     */
    suspend fun sendToParent(
        parentConversationId: Long,
        messageText: String,
    ): SimpleResult<ChatMessageData, CommandError>

    /**
     * Fetch message history for the Lanritor parent conversation.
     *
     * @param parentConversationId The parent conversation.
     * @param pageSize Maximum number of parent messages to fetch.
     */
    suspend fun fetchThreadMessages(
        parentConversationId: Long,
        pageSize: Int = DEFAULT_HISTORY_PAGE_SIZE,
    ): SimpleResult<ListData<ChatMessageData>, CommandError>

    /**
     * Fetch an artifact by UUID.
     *
     * @param uuid The artifact UUID to fetch.
     */
    suspend fun fetchArtifact(uuid: String): SimpleResult<FullArtifactData, CommandError>

    /**
     * Send a reply in a thread conversation.
     *
     * @param threadConversationId The thread conversation.
     * @param replyToId The message being replied to.
     * @param messageText The message text.
     */
    suspend fun sendToThread(
        threadConversationId: Long,
        replyToId: Long,
        messageText: String,
    ): SimpleResult<ChatMessageData, CommandError>

    /**
     * Implementations cannot redeclare parameter defaults, so this value and perChat = false apply
     * to calls through either type.
     */
    companion object {
        // 50 parent messages per fetchThreadMessages call unless the caller passes its own page
        // size.
        const val DEFAULT_HISTORY_PAGE_SIZE = 50
    }
}
