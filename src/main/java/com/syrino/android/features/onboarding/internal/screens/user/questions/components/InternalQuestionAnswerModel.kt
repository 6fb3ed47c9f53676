/*
 * Holds one screening question's id, text, answer and required flag, and forwards UI events to
 * optional handlers. signalAnswerChanged stores the new text before calling the answer handler, so
 * the handler already sees the updated answerText. Both signal methods do nothing when their
 * handler is null.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.extensions.empty
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class InternalQuestionAnswerModel : BaseComponentModel<InternalQuestionAnswerModel>() {
    var onFocusHandler: MNConsumer<InternalQuestionAnswerModel>? = null
    var onAnswerChangedHandler: MNBiConsumer<InternalQuestionAnswerModel, String>? = null
    var questionId = -1L
    var questionText = String.empty()
    var answerText = String.empty()
    var isRequired = false

    fun signalAnswerChanged(text: String) {
        answerText = text
        onAnswerChangedHandler?.accept(this, text)
    }

    fun signalOnFocus() {
        onFocusHandler?.accept(this)
    }
}
