/*
 * Closed set of quiz actions; only Resume and ViewResults carry an attempt id.
 */
package com.syrino.android.features.feed.compose.cards.components.coursework

sealed class QuizAction {
    data object Start : QuizAction()
    data object Retake : QuizAction()
    data class Resume(val attemptId: Long) : QuizAction()
    data class ViewResults(val attemptId: Long) : QuizAction()
}
