/*
 * Turns callback-style NetworkPresenter requests into suspend functions. Each method creates a
 * CompletableDeferred and passes a success lambda and a failure lambda that complete it with
 * SimpleResult.Success or SimpleResult.Failure. It then suspends on await until one of them fires.
 * Every request uses FragmentNavigator.subscriptionHandler. The three send methods first build a
 * ChatMessageBody from the text through createMessageBody and return a client-side Failure,
 * without making a request, when no body is produced.
 */
package com.syrino.android.features.lanritor.services

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.body.ChatMessageBody
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.chat.FullArtifactData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.content.shared.data.DraftChat
import com.syrino.android.features.indicators.data.LanritorIndicatorData
import kotlinx.coroutines.CompletableDeferred

/**
 * [LanritorService] implementation backed by [NetworkPresenter].
 *
 * Uses [CompletableDeferred] to bridge callback-based [NetworkPresenter]
 * API calls into suspend functions.
 */
class LanritorServiceImpl : LanritorService {

    override suspend fun fetchIndicator(perChat: Boolean): SimpleResult<LanritorIndicatorData, CommandError> {
        // The success lambda applies !! to the callback value, so a null payload throws
        // NullPointerException inside the callback instead of completing the deferred.
        val deferred = CompletableDeferred<SimpleResult<LanritorIndicatorData, CommandError>>()
        // When perChat is false, the flag is passed as null rather than false.
        NetworkPresenter.getLanritorIndicator(
            FragmentNavigator.subscriptionHandler,
            { deferred.complete(SimpleResult.Success(it!!)) },
            { deferred.complete(SimpleResult.Failure(it)) },
            if (perChat) true else null,
        )
        // Suspends until one of the two lambdas completes the deferred; if neither runs, the
        // coroutine stays suspended until it is cancelled.
        return deferred.await()
    }

    override suspend fun fetchParentConversation(lanritorUserId: Long): SimpleResult<ConversationData, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<ConversationData, CommandError>>()
        // The member list holds only lanritorUserId, and the set argument is empty.
        NetworkPresenter.getMemberConversation(
            FragmentNavigator.subscriptionHandler,
            listOf(lanritorUserId),
            emptySet(),
            { deferred.complete(SimpleResult.Success(it!!)) },
            { deferred.complete(SimpleResult.Failure(it)) },
        )
        return deferred.await()
    }

    override suspend fun createThread(
        replyToId: Long,
        messageText: String,
    ): SimpleResult<ConversationData, CommandError> {
        // A null body short-circuits with a genericClientError Failure, so a message that yields
        // no body never reaches the network.
        val messageBody = createMessageBody(messageText)
            ?: return SimpleResult.Failure(CommandError.genericClientError("Empty message body"))
        // Setting replyToId on the body is what anchors the new thread to that message.
        messageBody.replyToId = replyToId

        val deferred = CompletableDeferred<SimpleResult<ConversationData, CommandError>>()
        // This request returns the new ConversationData rather than a single message.
        NetworkPresenter.sendFirstPairMessage(
            FragmentNavigator.subscriptionHandler,
            messageBody,
            { deferred.complete(SimpleResult.Success(it!!)) },
            { deferred.complete(SimpleResult.Failure(it)) },
        )
        return deferred.await()
    }

    override suspend fun sendToParent(
        parentConversationId: Long,
        messageText: String,
    ): SimpleResult<ChatMessageData, CommandError> {
        val messageBody = createMessageBody(messageText)
            ?: return SimpleResult.Failure(CommandError.genericClientError("Empty message body"))

        val deferred = CompletableDeferred<SimpleResult<ChatMessageData, CommandError>>()
        // A parent message passes null for the reply-to argument, while sendToThread passes its
        // replyToId there.
        NetworkPresenter.sendMessage(
            FragmentNavigator.subscriptionHandler,
            parentConversationId,
            messageBody,
            null,
            { deferred.complete(SimpleResult.Success(it!!)) },
            { deferred.complete(SimpleResult.Failure(it)) },
        )
        return deferred.await()
    }

    /**
     * Callers that omit pageSize get 50, because an override uses the default declared on
     * LanritorService.
     */
    override suspend fun fetchThreadMessages(
        parentConversationId: Long,
        pageSize: Int,
    ): SimpleResult<ListData<ChatMessageData>, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<ListData<ChatMessageData>, CommandError>>()
        // Only the conversation id and pageSize vary here; the other positional arguments are
        // fixed.
        NetworkPresenter.getMessagesRelativeToId(
            FragmentNavigator.subscriptionHandler,
            parentConversationId,
            null,
            null,
            false,
            pageSize,
            true,
            { deferred.complete(SimpleResult.Success(it!!)) },
            { deferred.complete(SimpleResult.Failure(it)) },
        )
        return deferred.await()
    }

    override suspend fun fetchArtifact(uuid: String): SimpleResult<FullArtifactData, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<FullArtifactData, CommandError>>()
        NetworkPresenter.getArtifact(
            FragmentNavigator.subscriptionHandler,
            uuid,
            { deferred.complete(SimpleResult.Success(it!!)) },
            { deferred.complete(SimpleResult.Failure(it)) },
        )
        return deferred.await()
    }

    override suspend fun sendToThread(
        threadConversationId: Long,
        replyToId: Long,
        messageText: String,
    ): SimpleResult<ChatMessageData, CommandError> {
        val messageBody = createMessageBody(messageText)
            ?: return SimpleResult.Failure(CommandError.genericClientError("Empty message body"))
        // replyToId is stored in the body and is also passed as its own argument to sendMessage.
        messageBody.replyToId = replyToId

        val deferred = CompletableDeferred<SimpleResult<ChatMessageData, CommandError>>()
        NetworkPresenter.sendMessage(
            FragmentNavigator.subscriptionHandler,
            threadConversationId,
            messageBody,
            replyToId,
            { deferred.complete(SimpleResult.Success(it!!)) },
            { deferred.complete(SimpleResult.Failure(it)) },
        )
        return deferred.await()
    }

    /**
     * Builds a fresh DraftChat holding messageText and converts it with ChatMessageBody.create.
     * Only the first element of the result is kept, and an empty result gives null, which each
     * caller turns into the "Empty message body" failure.
     */
    private fun createMessageBody(messageText: String): ChatMessageBody? = DraftChat()
        .apply { updateContent(messageText) }
        .let { ChatMessageBody.create(it) }
        .firstOrNull()
}
