package com.syrino.android.features.feed.screens

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.services.AttemptServiceImpl
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the latest quiz attempt for the course item and opens the quiz with it,
 * or shows the error when the fetch fails.
 */
internal class FetchLatestQuizAttemptCoroutine(private val card: CourseItemCard) : suspend (CoroutineScope) -> Unit {
    /**
     * The fetch suspends the caller, so the quiz opens only after the response arrives. A new
     * service instance is used on every run, and nothing is retried on failure.
     */
    override suspend fun invoke(it: CoroutineScope) {
        val result = AttemptServiceImpl().fetchLatestAttempt(
            card.owningSpaceId,
            card.postId,
        )

        when (result) {
            is SimpleResult.Success -> {
                val quiz: QuizAttemptThinData = result.data
                QuizFragment.create(
                    card,
                    quiz,
                ).show()
            }
            is SimpleResult.Failure -> DialogUtil.showError(result.error)
        }
    }
}
