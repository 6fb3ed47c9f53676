/*
 * Turns the callback-based NetworkPresenter calls into one suspending call. Either callback
 * completes a CompletableDeferred: the list is wrapped in SimpleResult.Success and the error in
 * SimpleResult.Failure. The caller suspends on that deferred until it is completed.
 */
package com.syrino.android.features.reactions.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.json.ListData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData
import kotlinx.coroutines.CompletableDeferred

/**
 * Default reactions service that User installs into UserReactionsRepository.
 */
class ReactionsServiceImpl : ReactionsService
{
    override suspend fun fetchReactions(type: TargetableType, parentId: Long, page: Int, perPage: Int): SimpleResult<ListData<CurrentUserEmojiReactionData>, CommandError>
    {
        val deferredResult = CompletableDeferred<SimpleResult<ListData<CurrentUserEmojiReactionData>, CommandError>>()
        val onSuccess = { reactions: ListData<CurrentUserEmojiReactionData> -> deferredResult.complete(SimpleResult.Success(reactions)); Unit }
        val onError = { error: CommandError -> deferredResult.complete(SimpleResult.Failure(error)); Unit }
        // COMMENT is the only type that uses parentId. Every other type fetches post reactions and
        // ignores parentId.
        when (type)
        {
            TargetableType.COMMENT -> NetworkPresenter.getCurrentUserCommentReactions(MBApplication.mainActivity, parentId, page, perPage, onSuccess, onError)
            else -> NetworkPresenter.getCurrentUserPostReactions(MBApplication.mainActivity, page, perPage, onSuccess, onError)
        }
        // Suspends until a callback completes the deferred. A later completion is ignored, so the
        // first callback's result is the one returned.
        return deferredResult.await()
    }
}
