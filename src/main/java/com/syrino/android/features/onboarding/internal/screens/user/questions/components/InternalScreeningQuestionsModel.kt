/*
 * Owns the ordered list of question models behind the screening screen. questionsAndAnswers
 * returns that same list as a read-only List, not a copy. Focus events reach signalOnFocusChanged
 * as list positions and are passed to the optional handler.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.extensions.isNotNull
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import timber.log.Timber

class InternalScreeningQuestionsModel : BaseComponentModel<InternalScreeningQuestionsModel>() {

    var onFocusChangedHandler: MNBiConsumer<InternalScreeningQuestionsModel, Int>? = null
    private val questionList: ArrayList<InternalQuestionAnswerModel> = ArrayList()

    val questionsAndAnswers: List<InternalQuestionAnswerModel>
        get() = questionList

    /**
     * Deduplicates by questionId. If a matching entry exists, its text, answer and required flag
     * are overwritten in place and the new object is dropped, so its handlers are lost and the
     * list order is unchanged. Adding id 7 twice leaves one entry at the first position with the
     * second call's text. Questions left at the default id of -1 all match each other.
     */
    fun addQuestion(question: InternalQuestionAnswerModel) {
        val existing = questionList.firstOrNull { it.questionId == question.questionId }
        if (existing.isNotNull()) {
            Timber.w("Duplicate question found -- overwriting question data")
            existing?.let {
                it.questionText = question.questionText
                it.answerText = question.answerText
                it.isRequired = question.isRequired
            }
            return
        }
        questionList.add(question)
    }

    fun clearQuestions() = questionList.clear()

    fun signalOnFocusChanged(position: Int) {
        onFocusChangedHandler?.accept(this, position)
    }

}
