package com.syrino.android.features.quiz.screens

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.asSolmeBex
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

/**
 * Submits the quiz attempt of [fragment] once its last question is answered. On success the
 * attempt's results show in the quiz's place (the quiz is skipped on back); on failure the error is
 * shown and the quiz stays open. The next button is marked idle either way.
 */
suspend fun quizFinishedBlock(fragment: QuizFragment, scope: CoroutineScope) {
    val deferred = CompletableDeferred<SimpleResult<QuizAttemptData, CommandError>>()
    NetworkPresenter.submitQuizAttempt(
        fragment,
        fragment.viewModel.quizData.postId,
        fragment.attemptData,
        { attempt -> deferred.complete(SimpleResult.Success(attempt)) },
        { error -> deferred.complete(SimpleResult.Failure(error)) }
    )
    val result = deferred.await()
    fragment.nextButton.model.markIdle()
    when (result) {
        is SimpleResult.Success -> {
            val card = fragment.viewModel.quizData
            val course = OwnableSpace.get(card.owningSpaceId).asSolmeBex()?.courseFeature ?: Course.EMPTY
            QuizResultsFragment.create(course, card, result.data).show()
        }
        is SimpleResult.Failure -> DialogUtil.showError(result.error)
    }
}
