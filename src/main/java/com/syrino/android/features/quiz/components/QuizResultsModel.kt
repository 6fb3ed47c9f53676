/*
 * Turns a finished attempt into the values the results screen needs. The header fields line up
 * with QuizResultsHeader's parameters, and data with shouldShowCorrectAnswer matches what
 * QuizResultsItemModel.updateFromData takes. createFromData fills them from the attempt, the
 * course and the cached questions.
 */
package com.syrino.android.features.quiz.components

import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.data.json.SiloData
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.data.QuizQuestion
import com.syrino.android.features.quiz.data.QuizQuestionAnswers
import com.syrino.android.features.quiz.data.QuizQuestions
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import kotlin.math.roundToInt

/**
 * What the quiz results screen shows: the summary header values and one entry per answered
 * question.
 */
class QuizResultsModel : BaseComponentModel<QuizResultsModel>() {
    var title: String = ""
    var score: Int = 0
    var correctCount: Int = 0
    var totalCount: Int = 0
    var remainingCount: Int = 0
    var isPassing: Boolean = false
    var showRetry: Boolean = false
    var footer: BaseComponent<*, *>? = null
    var data: List<QuizQuestionAnswers> = emptyList()
    var shouldShowCorrectAnswer: Boolean = false

    companion object {
        /**
         * Questions are looked up in the session's quiz question cache; an answer whose question
         * is not cached is left out of the list but still counts in the totals.
         */
        fun createFromData(attemptData: QuizAttemptData, course: Course<*>, showCorrectChoices: Boolean): QuizResultsModel =
            QuizResultsModel().apply {
                title = course.getCourseContentSiloPart(SiloData.SiloPart.SINGULAR)
                totalCount = attemptData.answers.size
                // A missing percentage defaults to -1 and is clamped to 0, so the score reads 0
                // rather than a negative number.
                score = attemptData.correctPercentage.coerceAtLeast(0f).roundToInt()
                // Derived from the percentage, not by counting answers: 7 answers at 57.14 give
                // 3.9998, which rounds to 4.
                correctCount = (totalCount * attemptData.correctPercentage.coerceAtLeast(0f) / 100f).roundToInt()
                isPassing = attemptData.isPassed
                showRetry = attemptData.isCompleted
                shouldShowCorrectAnswer = showCorrectChoices
                // index comes from the full answer list, so uncached questions leave gaps: with
                // answers 0 and 2 cached and 1 not, the entries keep positions 0 and 2.
                data = attemptData.answers.mapIndexedNotNull { index, answer ->
                    val card = QuizQuestions[answer.postId] ?: return@mapIndexedNotNull null
                    val choices = card.post.choices
                    // answer is -1 when the chosen choice id is not among the cached choices.
                    QuizQuestionAnswers(
                        answer = choices.indexOfFirst { it.id == answer.choiceId },
                        question = QuizQuestion(
                            title = card.post.title,
                            positionIndex = index,
                            choices = choices.map { it.text },
                        )
                    )
                }
            }
    }
}
