/*
 * Builds one question-and-answer block: a text component showing the question and a multiline
 * input for the answer. onSetupComponents creates both children once, configures them and keeps
 * them in the lateinit fields. onPopulateView later copies the model's question and answer strings
 * into those children, so setup has to run first. Typing and focus changes in the input go back to
 * the model through its signal methods, which forward them to whoever set the model's handlers.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions.components

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.edit.InternalEditComponentMultilineDefaultStyle
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.edit.InternalEditComponentMultilineFocusedStyle
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import app.ui.widgets.TextModelFactory

class InternalQuestionAnswerComposite(model: InternalQuestionAnswerModel) :
    BaseCompositeComponent<InternalQuestionAnswerComposite, InternalQuestionAnswerModel>(model) {

    private lateinit var questionText: TextComponent
    private lateinit var answerInput: EditComponent

    /**
     * Reads the lateinit children assigned in onSetupComponents, so calling it before setup throws
     * UninitializedPropertyAccessException.
     */
    override fun onPopulateView() {
        val questionModel = questionText.model
        questionModel.text = MNString.fromString(model.questionText)
        questionModel.markDirty()

        val answerModel = answerInput.model
        // The input text is taken from model.answerText, which signalAnswerChanged keeps up to
        // date on each edit, so a repopulate shows the latest typed answer.
        answerModel.inputText = MNString.fromString(model.answerText)
        answerModel.markDirty()
    }

    override fun onRenderLayout() {

    }

    override fun onSetupComponents() {
        // Question title text, built from a text style resource
        val questionModel = TextModelFactory.fromStyle(2132017819)
        questionModel.color = MNColor.textPrimaryColor
        val questionComponent = TextComponent(questionModel)
        questionComponent.withBottomMarginRes(R.dimen.field_padding_small)
        addComponent(questionComponent)
        questionText = questionComponent

        val answerModel = EditModel()
        // Two styles are swapped by focus state; the focused one inherits everything from the
        // default and changes only the stroke, to the theme's button color.
        answerModel.defaultComponentStyle = InternalEditComponentMultilineDefaultStyle()
        answerModel.focusedComponentStyle = InternalEditComponentMultilineFocusedStyle()
        // Caps the answer at 500 and turns on the limit indicator, whose colors come from the
        // onboarding style's input-limit methods.
        answerModel.inputLimit = 500
        answerModel.showInputLimit = true
        // isRequired is read only here, so changing it later does not update the hint;
        // onPopulateView never touches hintText.
        answerModel.hintText = if (model.isRequired) MNString.fromStringRes(R.string.InternalOnboardingQuestionsScreen_required_question_answer_hint) else MNString.fromStringRes(R.string.InternalOnboardingQuestionsScreen_optional_question_answer_hint)
        answerModel.inputStyle = EditComponentInputStyle.MULTILINE
        // Each edit writes model.answerText and then calls the model's answer handler. The focus
        // lambda ignores its argument, so signalOnFocus runs every time the focus handler fires.
        answerModel.setTextChangeHandler { text -> model.signalAnswerChanged(text) }
        answerModel.setOnFocusChangedHandler { model.signalOnFocus() }
        val answerComponent = EditComponent(answerModel)
        answerComponent.withBottomMarginRes(R.dimen.field_margin)
        addComponent(answerComponent)
        answerInput = answerComponent
    }

    companion object
}
