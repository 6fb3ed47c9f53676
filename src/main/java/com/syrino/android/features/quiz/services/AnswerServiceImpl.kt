/*
 * Sends one quiz answer through NetworkPresenter, with the main activity as the caller, and turns
 * the success and failure callbacks into a SimpleResult.
 */
package com.syrino.android.features.quiz.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import kotlinx.coroutines.CompletableDeferred

/**
 * Bridges the callback call of NetworkPresenter.answerPoll to a suspend call.
 */
class AnswerServiceImpl : AnswerService
{
    override suspend fun submitAnswer(postId: Long, choiceId: Long, includeAttemptData: Boolean): SimpleResult<AnswerData, CommandError>
    {
        val deferredResult = CompletableDeferred<SimpleResult<AnswerData, CommandError>>()

        // The choice id goes as a string in ChoiceBodyData, and includeAttemptData is passed
        // through unchanged.
        NetworkPresenter.answerPoll(
            MBApplication.mainActivity,
            postId,
            ChoiceBodyData().apply { id = choiceId.toString() },
            { answer -> deferredResult.complete(SimpleResult.Success(answer)) },
            { error -> deferredResult.complete(SimpleResult.Failure(error)) },
            includeAttemptData
        )

        // Suspends until either callback completes the deferred; any later completion is ignored.
        return deferredResult.await()
    }
}
