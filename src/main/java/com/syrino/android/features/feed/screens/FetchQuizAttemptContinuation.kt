package com.syrino.android.features.feed.screens

import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.services.AttemptsService

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that fetches the quiz attempt of a course item card.
 */
class FetchQuizAttemptContinuation(private val model: PostDetailFragmentModel, private val card: CourseItemCard, private val service: AttemptsService) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the fetch finishes. The coroutine that invokes this controls
        // cancellation.
        model.fetchQuizAttempt(card, service)
    }
}
