/*
 * Renders one screening question as a text line followed by a multiline answer field of at most
 * 500 characters, shown with a counter. onSetupComponents builds and adds the two child components
 * once; onPopulateView then copies the model's question and answer into them. Each keystroke and
 * focus change in the field is forwarded to the model's signal methods, which pass them on to
 * whatever handlers the model holds.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions.components

import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentScreeningQuestionStyle
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class ExternalQuestionAnswerComposite(model: ExternalQuestionAnswerModel) :
    BaseCompositeComponent<ExternalQuestionAnswerComposite, ExternalQuestionAnswerModel>(model) {

    lateinit var questionText: TextComponent
    lateinit var answerInput: EditComponent

    /**
     * Relies on onSetupComponents having already assigned both lateinit fields, otherwise reading
     * them throws.
     */
    override fun onPopulateView() {
        questionText.model.also { it.text = MNString.fromString(model.questionText) }
            .markDirty()

        answerInput.model.also { it.inputText = MNString.fromString(model.answerText) }
            .markDirty()
    }

    /**
     * The question text is added before the answer field, giving the order in which they are laid
     * out.
     */
    override fun onSetupComponents() {
        TextComponent(TextModel()).apply {
            model.styleResourceId = R.style.body_big_semibold
            model.color = MNColor.textPrimaryColor
            withBottomMarginRes(R.dimen.spacing_small)
        }.also { component ->
            addComponent(component)
            questionText = component
        }

        EditModel().apply {
            defaultComponentStyle = ExternalEditComponentScreeningQuestionStyle()
            focusedComponentStyle = ExternalEditComponentScreeningQuestionStyle()
            inputLimit = MAXIMUM_NUMBER_OF_CHARACTERS
            showInputLimit = true
            // The hint marks the field as required or optional, matching isRequired, which also
            // feeds the Next enable check.
            hintText = when (model.isRequired) {
                true -> MNString.fromStringRes(R.string.hint_prompt_answer_required)
                else -> MNString.fromStringRes(R.string.hint_prompt_answer_optional)
            }
            inputStyle = EditComponentInputStyle.MULTILINE
            // Each change stores the text on the model and then triggers the answer-changed
            // handler.
            setTextChangeHandler { model.signalAnswerChanged(it) }
            // Focus is reported without an index; the list composite attaches a handler that adds
            // one.
            setOnFocusChangedHandler { model.signalOnFocus() }
        }.let {
            EditComponent(it).apply {
                withBottomMarginRes(2131166277)
            }
        }.also { component ->
            addComponent(component)
            answerInput = component
        }
    }

    override fun onRenderLayout() {
        //no-op
    }

    companion object {
        private const val MAXIMUM_NUMBER_OF_CHARACTERS = 500
    }
}
