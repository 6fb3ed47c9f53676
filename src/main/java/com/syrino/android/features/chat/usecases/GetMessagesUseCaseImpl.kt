/*
 * Picks which ChatMessagesService fetch to run from the reference ids given, then returns that
 * call's result unchanged. The order of preference is messageId, then maxMessageId, then
 * minMessageId. With none of them set, it falls back to a previous-messages fetch with no upper
 * bound. All other arguments are forwarded as they are.
 */
package com.syrino.android.features.chat.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.chat.services.ChatMessagesService

class GetMessagesUseCaseImpl(
    private val chatMessagesService: ChatMessagesService
) : GetMessagesUseCase {

    override suspend fun invoke(
        conversationId: Long,
        messageId: Long?,
        reconnected: Boolean,
        pageSize: Int,
        minMessageId: Long?,
        maxMessageId: Long?,
        replyToId: Long?,
        areThreadsEnabled: Boolean
    ): SimpleResult<ListData<ChatMessageData>, CommandError> {

        // Fetch a batch of messages either relative to a specific message or by page direction
        return when {
            // messageId wins even when the min or max ids are also set. For example, messageId=50
            // with maxMessageId=40 gives a fetch relative to 50, and 40 is ignored.
            messageId != null -> {
                chatMessagesService.fetchMessagesRelativeToId(
                    conversationId = conversationId,
                    reconnected = reconnected,
                    pageSize = pageSize,
                    messageId = messageId,
                    replyToId = replyToId,
                    areThreadsEnabled = areThreadsEnabled
                )
            }

            // If both bounds are set, for example max=80 and min=20, only the fetch before 80 runs
            // and minMessageId is ignored.
            maxMessageId != null -> {
                // Messages before maxMessageId
                chatMessagesService.fetchPreviousMessages(
                    conversationId = conversationId,
                    reconnected = reconnected,
                    pageSize = pageSize,
                    maxMessageId = maxMessageId,
                    replyToId = replyToId,
                    areThreadsEnabled = areThreadsEnabled
                )
            }

            // Reached only when messageId and maxMessageId are both null.
            minMessageId != null -> {
                // Messages after minMessageId
                chatMessagesService.fetchNextMessages(
                    conversationId = conversationId,
                    reconnected = reconnected,
                    pageSize = pageSize,
                    minMessageId = minMessageId,
                    replyToId = replyToId,
                    areThreadsEnabled = areThreadsEnabled
                )
            }

            else -> {
                // No reference message id: fetch previous messages without an upper bound
                chatMessagesService.fetchPreviousMessages(
                    conversationId = conversationId,
                    reconnected = reconnected,
                    pageSize = pageSize,
                    replyToId = replyToId,
                    areThreadsEnabled = areThreadsEnabled
                )
            }
        }
    }
}
