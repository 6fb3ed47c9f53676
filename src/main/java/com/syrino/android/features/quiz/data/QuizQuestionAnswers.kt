/*
 * Pairs a chosen answer value with the question it answers.
 */
package com.syrino.android.features.quiz.data

data class QuizQuestionAnswers(
        val answer: Int,
        val question: QuizQuestion
)
