/*
 * Closed set of quiz states, so a when over it can be exhaustive; only InProgress and Completed
 * carry an attempt id.
 */
package com.syrino.android.features.feed.compose.cards.components.coursework

sealed class QuizState {
    data object NotStarted : QuizState()
    data class InProgress(val attemptId: Long) : QuizState()
    data class Completed(
        val passed: Boolean,
        val score: Int,
        val passingScore: Int,
        val attemptId: Long
    ) : QuizState()
    data object ForceCanceled : QuizState()
}
