/*
 * Holds one question's id, text, answer and required flag, plus two optional callbacks. Edits in
 * the answer field arrive through signalAnswerChanged and focus changes through signalOnFocus;
 * while a handler is unset, the matching signal does nothing.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.extensions.empty
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ExternalQuestionAnswerModel : BaseComponentModel<ExternalQuestionAnswerModel>() {

    /**
     * Stays -1 until refresh assigns it; addQuestion matches models on this id, so two models
     * still at -1 are treated as duplicates.
     */
    var questionId: Long = -1
    var questionText: String = String.empty()
    var answerText: String = String.empty()
    var isRequired: Boolean = false

    private var onFocusHandler: MNConsumer<ExternalQuestionAnswerModel>? = null
    private var onAnswerChangedHandler: MNBiConsumer<ExternalQuestionAnswerModel, String>? = null

    fun setOnAnswerChangedHandler(handler: MNBiConsumer<ExternalQuestionAnswerModel, String>?) {
        onAnswerChangedHandler = handler
    }

    fun setOnFocusHandler(handler: MNConsumer<ExternalQuestionAnswerModel>?) {
        onFocusHandler = handler
    }

    fun signalAnswerChanged(text: String) {
        // Stored before the handler runs, so the handler reads the new answer.
        answerText = text
        onAnswerChangedHandler?.accept(this, text)
    }

    fun signalOnFocus() {
        onFocusHandler?.accept(this)
    }
}
