/*
 * Holds a prompt version and question items built from response data. Answers are changed in place
 * on those items, and the list itself is never replaced.
 */
package com.syrino.android.features.aboutmegenerator.data

import com.syrino.android.extensions.empty
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeQuestionsData

import java.io.Serializable

class AboutMeQuestions(
    val promptVersion: String = String.empty(),
    val questions: List<AboutMeQuestionAndAnswer> = listOf(),
) : Serializable {

    fun clearAllAnswers() = questions.forEach { it.answer = null }

    fun setAnswer(
        questionId: String,
        answer: String,
    ) {
        // Updates only the first item with a matching id. An unknown id changes nothing.
        questions.firstOrNull { it.questionId == questionId }?.apply { this.answer = answer }
    }

    companion object {
        /**
         * Each entry becomes an item with first as id, second as text and no answer.
         */
        @Suppress("SpreadOperator")
        fun createFromData(data: AboutMeQuestionsData): AboutMeQuestions = AboutMeQuestions(
            promptVersion = data.promptVersion,
            questions = listOfNotNull(
                *data.questions
                    .toList()
                    .map { AboutMeQuestionAndAnswer(it.first, it.second) }
                    .toTypedArray()
            )
        )
    }
}
