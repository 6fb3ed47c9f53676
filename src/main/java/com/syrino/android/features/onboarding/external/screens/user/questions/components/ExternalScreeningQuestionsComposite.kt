/*
 * Rebuilds its children on every populate: it clears them, then for each question model attaches a
 * focus handler that reports that question's list position, and adds a composite for it. The
 * position is fixed when the list is populated.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions.components

import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class ExternalScreeningQuestionsComposite(model: ExternalScreeningQuestionsModel) :
    BaseCompositeComponent<ExternalScreeningQuestionsComposite, ExternalScreeningQuestionsModel>(model) {

    override fun onPopulateView() {
        clearAllComponents()

        model.questionsAndAnswers.forEachIndexed { index, questionAnswer ->
            questionAnswer.setOnFocusHandler { model.signalOnFocusChanged(index) }

            ExternalQuestionAnswerComposite(questionAnswer).also { component ->
                addComponent(component)
            }
        }
    }

    override fun onSetupComponents() {
        //no-op
    }

    override fun onRenderLayout() {
        //no-op
    }
}
