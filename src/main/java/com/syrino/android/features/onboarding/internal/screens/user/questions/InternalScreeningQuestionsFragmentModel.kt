/*
 * Runs the screening questions screen on top of InternalOnboarding.requestAccess, which holds the
 * questions and answers. refresh builds one answer model per question and stores each edited
 * answer back at once. The footer Next button is enabled only when questions exist and all
 * required ones are answered, and pressing it submits the answers. The header shows the current
 * question as a fraction of the question count.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.spinner.SpinnerModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.InternalQuestionAnswerModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.InternalScreeningQuestionsModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.views.SpinnerView

open class InternalScreeningQuestionsFragmentModel(handler: SubscriptionHandler) :
    BaseInternalOnboardingFragmentModel(handler) {

    /**
     * If the base footer is null, this stays null and updateSubmitEnabled does nothing. Next
     * starts disabled until updateSubmitEnabled checks the answers.
     */
    override val footerModel: InternalOnboardingFooterModel? = super.footerModel?.apply {
        isNextButtonVisible = true
        nextButtonText = MNString.fromStringRes(2131954153)
        isNextButtonEnabled = false
        // The button returns to idle after both success and failure of the submit.
        onNextClickHandler = MNConsumer { footer -> performSubmitAnswers { footer.markNextButtonIdle() } }
    }

    public override val screen: InternalOnboardingScreen = InternalOnboardingScreen.SCREENING_QUESTIONS

    val spinnerModel = SpinnerModel().apply {
        color = SpinnerView.Color.LIGHT
    }

    val screeningQuestionsModel = InternalScreeningQuestionsModel().apply {
        // Moving focus to a question updates the header fraction.
        onFocusChangedHandler = MNBiConsumer { _, position -> updateQuestionPosition(position) }
    }

    fun beginQuestionsFetch() {
        refresh()
        // refresh never re-checks the Next button itself, so it is checked here.
        updateSubmitEnabled()
    }

    override fun onSetupHeaderModel(model: InternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)
        model.subTitle = MNString.fromStringRes(2131953861)
    }

    fun performSubmitAnswers(onComplete: MNAction) {
        // On success the button is set idle and then re-checked against the answers. On failure it
        // is only set idle.
        InternalOnboarding.requestAccess.submitProfileQuestionAnswers(handler,
                {
                    onComplete.run()
                    updateSubmitEnabled()
                },
                { onComplete.run() })
    }

    fun refresh() {
        screeningQuestionsModel.apply {
            // Clearing first stops repeated refreshes from adding duplicate questions.
            clearQuestions()
            InternalOnboarding.requestAccess.questions.values.forEach {
                InternalQuestionAnswerModel().apply {
                    questionId = it.id
                    questionText = it.text
                    // The answer field is filled from the stored answer, so earlier input survives
                    // the rebuild.
                    answerText = InternalOnboarding.requestAccess.getAnswer(it.id)
                    isRequired = it.isRequired
                    // Every answer change is stored right away and re-checks whether Next can be
                    // enabled.
                    onAnswerChangedHandler = MNBiConsumer { _, text ->
                        InternalOnboarding.requestAccess.answerQuestion(it.id, text)
                        updateSubmitEnabled()
                    }
                    addQuestion(this)
                }
            }
            // Resets the header to the first question: with 5 questions it shows the fraction 1 of
            // 5.
            updateQuestionPosition(0)
            markDirty()
        }
        toggleBusy(false)
    }

    // Shows either the spinner or the questions, never both
    fun toggleBusy(busy: Boolean) {
        if (busy) {
            screeningQuestionsModel.gone()
            spinnerModel.show()
        } else {
            spinnerModel.gone()
            screeningQuestionsModel.show()
        }
    }

    fun updateQuestionPosition(position: Int) {
        headerModel?.apply {
            // Positions start at zero, so position 2 with 4 questions gives (3, 4). The total
            // comes from requestAccess.questionCount, not from the composite.
            formatSecondaryTitleAsFraction(position + 1, InternalOnboarding.requestAccess.questionCount)
            markDirty()
        }
    }

    fun updateSubmitEnabled() {
        footerModel?.apply {
            // With no questions the button stays disabled, even if the required-answers check
            // holds.
            isNextButtonEnabled = InternalOnboarding.requestAccess.hasQuestions &&
                InternalOnboarding.requestAccess.allRequiredQuestionsAnswered
            markDirty()
        }
    }
}
