/*
 * Keeps the ordered list of question models, with at most one entry per questionId, and passes
 * focus changes up as a list position. Adding a duplicate id updates the existing entry in place
 * rather than appending one. The fragment model clears and refills the list on each refresh.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.extensions.isNotNull
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import timber.log.Timber

class ExternalScreeningQuestionsModel : BaseComponentModel<ExternalScreeningQuestionsModel>() {

    val questionsAndAnswers: MutableList<ExternalQuestionAnswerModel> = ArrayList()

    private var onFocusChangedHandler: MNBiConsumer<ExternalScreeningQuestionsModel, Int>? = null

    fun setOnFocusChangedHandler(handler: MNBiConsumer<ExternalScreeningQuestionsModel, Int>?) {
        onFocusChangedHandler = handler
    }

    fun addQuestion(question: ExternalQuestionAnswerModel) {
        // Example: adding id 7 when id 7 is already listed copies the new text, answer and
        // required flag into the listed entry, and the list size stays the same.
        val preExisting = questionsAndAnswers.firstOrNull { it.questionId == question.questionId }
        when (preExisting.isNotNull()) {
            true -> {
                Timber.w("Duplicate question found -- overwriting question data")
                // The listed entry keeps its own answer handler and its position, and the newly
                // passed model is discarded.
                preExisting?.questionText = question.questionText
                preExisting?.answerText = question.answerText
                preExisting?.isRequired = question.isRequired
            }
            false -> questionsAndAnswers.add(question)
        }
    }

    fun clearQuestions() {
        questionsAndAnswers.clear()
    }

    fun signalOnFocusChanged(index: Int) {
        onFocusChangedHandler?.accept(this, index)
    }
}
