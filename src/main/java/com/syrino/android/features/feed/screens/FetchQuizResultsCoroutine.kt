/*
 * Loads the quiz attempt named by a view-results action for the course item and opens the results
 * screen for it together with the course. A failed load shows the error dialog instead.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.compose.cards.components.coursework.QuizAction
import com.syrino.android.features.quiz.screens.QuizResultsFragment
import com.syrino.android.features.quiz.services.AttemptServiceImpl
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.CoroutineScope

internal class FetchQuizResultsCoroutine(
    private val card: CourseItemCard,
    private val action: QuizAction,
    private val course: Course<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(it: CoroutineScope) {
        // The cast throws ClassCastException for any other QuizAction, so this must only be built
        // with QuizAction.ViewResults.
        val result = AttemptServiceImpl().fetchAttempt(
            card.owningSpaceId,
            card.postId,
            (action as QuizAction.ViewResults).attemptId,
        )

        // Either outcome runs only after the suspending fetch has returned.
        when (result) {
            is SimpleResult.Success -> QuizResultsFragment.create(
                course,
                card,
                result.data,
            ).show()
            is SimpleResult.Failure -> DialogUtil.showError(result.error)
        }
    }
}
