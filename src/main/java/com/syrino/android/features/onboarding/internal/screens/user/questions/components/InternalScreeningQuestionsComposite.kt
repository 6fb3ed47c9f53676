/*
 * Renders the question list by rebuilding its children on every populate: it clears them all, then
 * adds one answer block per question model. Each question's focus handler is replaced with one
 * that reports its list index. For example, focusing the third question calls
 * signalOnFocusChanged(2).
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class InternalScreeningQuestionsComposite(model: InternalScreeningQuestionsModel) :
    BaseCompositeComponent<InternalScreeningQuestionsComposite, InternalScreeningQuestionsModel>(model) {

    override fun onPopulateView() {
        clearAllComponents()
        for ((index, question) in model.questionsAndAnswers.withIndex()) {
            question.onFocusHandler = MNConsumer { model.signalOnFocusChanged(index) }
            addComponent(InternalQuestionAnswerComposite(question))
        }
    }

    override fun onRenderLayout() {

    }

    override fun onSetupComponents() {

    }
}
