package com.syrino.android.features.aboutmegenerator.screens

import aboutme.ComponentEventHandler
import android.os.Bundle
import app.dispatch16.DispatchConsumer
import app.feed.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.aboutmegenerator.component.edit.style.AboutMeGeneratorEditStyle
import com.syrino.android.features.aboutmegenerator.component.edit.style.AboutMeGeneratorFocusedEditStyle
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl
import com.syrino.android.features.aboutmegenerator.usecases.GenerateAboutMe
import com.syrino.android.features.aboutmegenerator.usecases.GenerateAboutMeImpl
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Asks the about-me questions, one field each, and generates the member's introduction from the
 * answers. The generated text's interaction id is posted as this fragment's result.
 */
class AboutMeSuggestionFragment : FullComponentFragment()
{
    val aboutMeUseCase: GenerateAboutMe = GenerateAboutMeImpl(AboutMeServiceImpl())

    /** The questions passed in under "questions". */
    val aboutMeQuestionsLazy: Lazy<Any?> = lazy(ActionDispatcher(this, 7))

    val questions: AboutMeQuestions get() = aboutMeQuestionsLazy.value as AboutMeQuestions

    /** One field per question; each model's dataTag is its question id. */
    val editComponents: MutableList<EditComponent> = ArrayList()

    /** The fields that must all be filled in before the button is enabled. */
    val additionalQuestionFields: List<EditComponent> get() = editComponents

    val buttonComponent = ButtonComponent(ButtonModel())

    var submitted: Boolean = false

    var isRetrying: Boolean = false

    companion object
    {
        @JvmStatic
        fun create(questions: AboutMeQuestions): AboutMeSuggestionFragment
        {
            val fragment = AboutMeSuggestionFragment()
            val arguments = fragment.arguments ?: Bundle()
            arguments.putSerializable("questions", questions)
            fragment.arguments = arguments
            return fragment
        }
    }

    // The questions open over the profile editor they were asked from, in its full screen dialog.
    override fun isPopupNavigation(): Boolean = true

    override fun onSetupComponents()
    {
        editComponents.clear()
        questions.questions.forEach { question ->
            val model = EditModel().apply {
                setDataTag(question.questionId)
                titleText = MNString.fromString(question.questionText)
                defaultComponentStyle = AboutMeGeneratorEditStyle()
                focusedComponentStyle = AboutMeGeneratorFocusedEditStyle()
                textChangeHandler = ComponentEventHandler(this@AboutMeSuggestionFragment, ComponentEventHandler.Type.AI_SUGGESTIONS_INPUT)
            }
            val component = EditComponent(model)
            editComponents.add(component)
            addBodyComponent(component)
        }

        buttonComponent.model.apply {
            componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
            buttonText = MNString.fromStringRes(R.string.about_me_title)
            markEnabled(additionalQuestionFields.all { it.model.inputText.isNotBlank() })
            setOnClickHandler(DispatchConsumer(this@AboutMeSuggestionFragment, 8))
        }
        addFooterComponent(buttonComponent)
    }
}
