/*
 * Hosts the screening questions screen with a spinner and a questions composite in its body. On
 * every resume it rebuilds the questions from the stored state and starts invite request
 * monitoring. Monitoring stops in onStop.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions

import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.features.onboarding.internal.BaseInternalOnboardingFragment
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.InternalScreeningQuestionsComposite

class InternalScreeningQuestionsFragment : BaseInternalOnboardingFragment<InternalScreeningQuestionsFragmentModel>() {

    override fun onSetupViewModel(): InternalScreeningQuestionsFragmentModel {
        // The cast throws ClassCastException if the strategy returns any other model type for
        // SCREENING_QUESTIONS.
        return strategy.createViewModel(this, InternalOnboardingScreen.SCREENING_QUESTIONS)
            as InternalScreeningQuestionsFragmentModel
    }

    override fun onResume() {
        super.onResume()
        // Each resume rebuilds the question list from the questions and answers currently held in
        // requestAccess.
        viewModel.beginQuestionsFetch()
        viewModel.startInviteRequestUpdateMonitoring()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        // Both components always stay in the body; the model's toggleBusy hides one of them.
        addBodyComponent(SpinnerComponent(viewModel.spinnerModel))
        addBodyComponent(InternalScreeningQuestionsComposite(viewModel.screeningQuestionsModel))
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopInviteRequestUpdateMonitoring()
    }
}
