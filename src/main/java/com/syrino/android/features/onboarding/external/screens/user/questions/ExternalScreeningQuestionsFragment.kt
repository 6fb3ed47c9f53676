/*
 * Shows the screening questions: a spinner above the questions composite, both driven by the model
 * the strategy creates for SCREENING_QUESTIONS. Every resume fetches the questions again and
 * starts invite request update monitoring, and onStop stops the monitoring. The composite is kept
 * in a field so that scrollToQuestion can reach its components.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalScreeningQuestionsComposite

class ExternalScreeningQuestionsFragment : BaseExternalOnboardingComponentFragment<ExternalScreeningQuestionsFragmentModel>()
{
    /**
     * The cast only requires an ExternalScreeningQuestionsFragmentModel or a subclass of it; any
     * other type throws ClassCastException.
     */
    override fun onSetupViewModel() = strategy.createViewModel(this, targetScreen = ExternalOnboardingScreen.SCREENING_QUESTIONS)
        as ExternalScreeningQuestionsFragmentModel

    override fun onResume()
    {
        super.onResume()

        // The fetch starts before monitoring, and both run again on every resume.
        viewModel.beginQuestionsFetch()
        viewModel.startInviteRequestUpdateMonitoring()
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        SpinnerComponent(viewModel.spinnerModel).also {
            addBodyComponent(it)
        }

        ExternalScreeningQuestionsComposite(viewModel.screeningQuestionsModel).also {
            questionsComposite = it
            addBodyComponent(it)
        }
    }

    /**
     * Null until onSetupComponents has run.
     */
    private var questionsComposite: ExternalScreeningQuestionsComposite? = null

    /** Scrolls the body to the question component at [index], if it is built. */
    fun scrollToQuestion(index: Int)
    {
        // An index out of range, or no composite yet, does nothing, because elementAtOrNull and
        // the safe calls yield null.
        questionsComposite?.components?.elementAtOrNull(index)?.let { scrollToComponent(it, true) }
    }

    override fun onStop()
    {
        super.onStop()

        viewModel.stopInviteRequestUpdateMonitoring()
    }
}
