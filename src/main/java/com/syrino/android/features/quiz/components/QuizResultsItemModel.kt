/*
 * Holds the inputs of one results entry, which QuizResultsItemComponent reads when it repopulates.
 */
package com.syrino.android.features.quiz.components

import com.syrino.android.features.quiz.data.QuizQuestionAnswers
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * One answered question on the results screen.
 */
class QuizResultsItemModel : BaseComponentModel<QuizResultsItemModel>() {
    var item: QuizQuestionAnswers? = null
    var numberOfQuestions: Int = 0
    var shouldShowCorrectAnswer: Boolean = false

    /**
     * All three fields are set before a single markDirty, so the next repopulate sees them
     * together.
     */
    fun updateFromData(item: QuizQuestionAnswers, numberOfQuestions: Int, shouldShowCorrectAnswer: Boolean) {
        this.item = item
        this.numberOfQuestions = numberOfQuestions
        this.shouldShowCorrectAnswer = shouldShowCorrectAnswer
        markDirty()
    }
}
