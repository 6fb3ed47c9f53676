/*
 * Drives the screening-questions step of external onboarding: it turns the questions held in
 * ExternalOnboarding.requestAccess into question models, shows a spinner or the question list, and
 * controls the footer's Next button. refresh rebuilds the list, pre-fills each answer from
 * requestAccess and routes later edits back into it, and each edit re-checks whether Next may be
 * enabled. Next calls proceed, which marks the button busy and hands off to the subclass's
 * performSubmitAnswers; the button goes idle only when that call runs its onComplete. After the
 * answers are accepted, processSubmittedAnswers moves the onboarding forward. Subclasses supply
 * beginQuestionsFetch and performSubmitAnswers.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.R
import com.syrino.android.app.analytics.OnboardingViewScreenAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.spinner.SpinnerModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalQuestionAnswerModel
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalScreeningQuestionsModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.views.SpinnerView

abstract class ExternalScreeningQuestionsFragmentModel(handler: SubscriptionHandler) :
    BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SCREENING_QUESTIONS

    /**
     * Next starts disabled and stays so until updateSubmitEnabled finds every required answer
     * filled in.
     */
    override val footerModel: ExternalOnboardingFooterModel? = super.footerModel?.apply {
        isNextButtonVisible = true
        nextButtonText = MNString.fromStringRes(R.string.continue_button_txt)
        isNextButtonEnabled = false
        onNextClickHandler = MNConsumer { proceed() }
    }

    override val viewScreenAnalyticsEventModel by lazy {
        app.dispatch11.CompositeAction(this, 4).invoke() as OnboardingViewScreenAnalyticsEventModel?
    }

    val spinnerModel = SpinnerModel().apply {
        color = SpinnerView.Color.LIGHT
    }

    /**
     * When an answer field gains focus, the list reports that question's position, which is passed
     * on to scrollToIndex.
     */
    val screeningQuestionsModel = ExternalScreeningQuestionsModel().apply {
        setOnFocusChangedHandler { _, index ->
            scrollToIndex(index)
        }
    }

    abstract fun beginQuestionsFetch()

    /** Brings the question at [index] into view; the hosting fragment holds the question components. */
    fun scrollToIndex(index: Int) {
        (handler as? ExternalScreeningQuestionsFragment)?.scrollToQuestion(index)
    }

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)

        model.subTitle = MNString.fromStringRes(R.string.external_onboarding_screening_questions_subtitle)
    }

    /**
     * Rebuilds the list from scratch so that calling it again does not stack up stale rows;
     * questions come in the order of the questions map's values.
     */
    fun refresh() {
        screeningQuestionsModel.clearQuestions()

        for (question in ExternalOnboarding.requestAccess.questions.values) {
            val questionAndAnswerModel = ExternalQuestionAnswerModel().apply {
                questionId = question.id
                questionText = question.text
                // Pre-fills any answer already stored, so a rebuilt list keeps what the user typed
                // before.
                answerText = ExternalOnboarding.requestAccess.getAnswer(question.id)
                isRequired = question.isRequired
                setOnAnswerChangedHandler { _, text ->
                    ExternalOnboarding.requestAccess.answerQuestion(question.id, text)
                    updateSubmitEnabled()
                }
            }
            screeningQuestionsModel.addQuestion(questionAndAnswerModel)
        }

        // The secondary title gets 1 and the question count, e.g. 1 and 3 for three questions;
        // markDirty runs only when a header exists.
        headerModel?.apply {
            formatSecondaryTitleAsFraction(
                1,
                ExternalOnboarding.requestAccess.questionCount
            )
        }?.markDirty()
        screeningQuestionsModel.markDirty()

        // Swaps the spinner out for the freshly filled list.
        toggleBusy(false)
    }

    /**
     * Implementations must run onComplete when the send ends, whether or not it succeeds, or Next
     * stays busy.
     */
    abstract fun performSubmitAnswers(onComplete: MNAction)

    /**
     * Continue: the answers are sent with Next busy until the send is over; a sent set moves the
     * onboarding on (see processSubmittedAnswers).
     */
    fun proceed() {
        footerModel?.markNextButtonBusy()
        performSubmitAnswers { footerModel?.markNextButtonIdle() }
    }

    /** The footer's Next: the same as Continue. */
    fun onNextClicked() = proceed()

    /** The answers were accepted: the onboarding goes on to its next screen, then onComplete runs. */
    fun processSubmittedAnswers(onComplete: MNAction) {
        // The screen advances before onComplete runs, so the idle Next button is restored after
        // the move.
        goForward()
        onComplete.run()
    }

    /**
     * Exactly one of the spinner and the question list is visible at a time.
     */
    fun toggleBusy(isBusy: Boolean) {
        when (isBusy) {
            true -> {
                screeningQuestionsModel.gone()
                spinnerModel.show()
            }
            else -> {
                spinnerModel.gone()
                screeningQuestionsModel.show()
            }
        }
    }

    /**
     * With zero questions, Next stays disabled even though no required question is unanswered.
     */
    fun updateSubmitEnabled() {
        footerModel?.let { model ->
            model.isNextButtonEnabled =  ExternalOnboarding.requestAccess.hasQuestions  &&
                ExternalOnboarding.requestAccess.allRequiredQuestionsAnswered
            model.markDirty()
        }
    }
}
