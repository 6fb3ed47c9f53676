/*
 * Implements AttemptsService with two look-ups that follow the same pattern: start a
 * NetworkPresenter request against the main activity, let its success or failure callback complete
 * a deferred, and suspend on that deferred.
 */
package com.syrino.android.features.quiz.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import kotlinx.coroutines.CompletableDeferred

/**
 * Bridges the callback calls of NetworkPresenter to suspend calls. The attempt endpoints are keyed
 * by post, so spaceId is not sent.
 */
class AttemptServiceImpl : AttemptsService
{
    // Returns the thin form of the attempt; spaceId is taken only to match the interface.
    override suspend fun fetchLatestAttempt(spaceId: Long, postId: Long): SimpleResult<QuizAttemptThinData, CommandError>
    {
        val deferredResult = CompletableDeferred<SimpleResult<QuizAttemptThinData, CommandError>>()

        NetworkPresenter.getLatestQuizAttempt(
            MBApplication.mainActivity,
            postId,
            { attempt -> deferredResult.complete(SimpleResult.Success(attempt)) },
            { error -> deferredResult.complete(SimpleResult.Failure(error)) }
        )

        // complete accepts only the first result, so a second callback call changes nothing.
        return deferredResult.await()
    }

    // Fetches one attempt by id in its full QuizAttemptData form, answers included.
    override suspend fun fetchAttempt(spaceId: Long, postId: Long, attemptId: Long): SimpleResult<QuizAttemptData, CommandError>
    {
        val deferredResult = CompletableDeferred<SimpleResult<QuizAttemptData, CommandError>>()

        NetworkPresenter.getQuizAttempt(
            MBApplication.mainActivity,
            postId,
            attemptId,
            { attempt -> deferredResult.complete(SimpleResult.Success(attempt)) },
            { error -> deferredResult.complete(SimpleResult.Failure(error)) }
        )

        return deferredResult.await()
    }
}
