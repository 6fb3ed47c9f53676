/*
 * Turns NetworkPresenter's callback-based message calls into suspend functions that return a
 * SimpleResult. Each method creates its own CompletableDeferred and passes two lambdas that
 * complete it, one with success and one with error. It then suspends on await until one of them
 * fires. Every call passes MBApplication.mainActivity as the first presenter argument. The calls
 * share no state, since each one owns its deferred.
 */
package com.syrino.android.features.chat.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ChatMessageDeletedData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

/**
 * Implementation of ChatMessagesService that uses NetworkPresenter
 * for all chat message related network operations
 */
class ChatMessagesServiceImpl : ChatMessagesService {

    override suspend fun deleteMessage(
        conversationId: Long,
        messageId: Long
    ): SimpleResult<ChatMessageDeletedData, CommandError> {
        // CompletableDeferred.complete returns false once the deferred is already completed, so if
        // both callbacks ran, only the first result would be returned.
        val deferred = CompletableDeferred<SimpleResult<ChatMessageDeletedData, CommandError>>()
        NetworkPresenter.deleteMessage(
            MBApplication.mainActivity,
            conversationId,
            messageId,
            { result -> deferred.complete(SimpleResult.success(result)) },
            { error -> deferred.complete(SimpleResult.error(error)) }
        )
        // await suspends the calling coroutine until a callback completes the deferred. If neither
        // callback runs, the caller stays suspended until its coroutine is cancelled.
        return deferred.await()
    }

    override suspend fun fetchMessage(
        conversationId: Long,
        messageId: Long,
        areThreadsEnabled: Boolean
    ): SimpleResult<ChatMessageData, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<ChatMessageData, CommandError>>()
        // areThreadsEnabled is forwarded to getMessage between the message id and the two
        // callbacks.
        NetworkPresenter.getMessage(
            MBApplication.mainActivity,
            conversationId,
            messageId,
            areThreadsEnabled,
            { result -> deferred.complete(SimpleResult.success(result)) },
            { error -> deferred.complete(SimpleResult.error(error)) }
        )
        return deferred.await()
    }

    override suspend fun fetchMessagesRelativeToId(
        conversationId: Long,
        reconnected: Boolean,
        pageSize: Int,
        messageId: Long,
        replyToId: Long?,
        areThreadsEnabled: Boolean
    ): SimpleResult<ListData<ChatMessageData>, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<ListData<ChatMessageData>, CommandError>>()
        // The presenter takes messageId, replyToId, reconnected, pageSize and areThreadsEnabled in
        // that order, which differs from this method's parameter order. Any change here must
        // follow the presenter's list, not the interface's.
        NetworkPresenter.getMessagesRelativeToId(
            MBApplication.mainActivity,
            conversationId,
            messageId,
            replyToId,
            reconnected,
            pageSize,
            areThreadsEnabled,
            { result -> deferred.complete(SimpleResult.success(result)) },
            { error -> deferred.complete(SimpleResult.error(error)) }
        )
        return deferred.await()
    }

    override suspend fun fetchNextMessages(
        conversationId: Long,
        reconnected: Boolean,
        pageSize: Int,
        minMessageId: Long,
        replyToId: Long?,
        areThreadsEnabled: Boolean
    ): SimpleResult<ListData<ChatMessageData>, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<ListData<ChatMessageData>, CommandError>>()
        // minMessageId takes the place that messageId has in the relative fetch, and the remaining
        // arguments keep the same presenter order.
        NetworkPresenter.getNextMessages(
            MBApplication.mainActivity,
            conversationId,
            minMessageId,
            replyToId,
            reconnected,
            pageSize,
            areThreadsEnabled,
            { result -> deferred.complete(SimpleResult.success(result)) },
            { error -> deferred.complete(SimpleResult.error(error)) }
        )
        return deferred.await()
    }

    override suspend fun fetchPreviousMessages(
        conversationId: Long,
        reconnected: Boolean,
        pageSize: Int,
        maxMessageId: Long?,
        replyToId: Long?,
        areThreadsEnabled: Boolean
    ): SimpleResult<ListData<ChatMessageData>, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<ListData<ChatMessageData>, CommandError>>()
        // maxMessageId may be null, because the use case omits it when there is no reference id.
        // It is forwarded unchanged, so the presenter decides what an unbounded previous-page
        // fetch means.
        NetworkPresenter.getPreviousMessages(
            MBApplication.mainActivity,
            conversationId,
            maxMessageId,
            replyToId,
            reconnected,
            pageSize,
            areThreadsEnabled,
            { result -> deferred.complete(SimpleResult.success(result)) },
            { error -> deferred.complete(SimpleResult.error(error)) }
        )
        return deferred.await()
    }
}
