/*
 * Screening questions variant that shows the questions without fetching them and submits answers
 * through submitProfileQuestionAnswers. The footer's next button is shown with the skip text and
 * starts disabled; its click goes to onNextClicked. The header's super title uses the fallback.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalPaidScreeningQuestionsFragmentModel(handler: SubscriptionHandler) : ExternalScreeningQuestionsFragmentModel(handler)
{
    // The footer is configured once, when the model is built
    private val paidFooterModel = super.footerModel?.also {
        it.isNextButtonVisible = true
        it.nextButtonText = MNString.fromStringRes(R.string.external_signup_screening_questions_skip_button_text)
        it.isNextButtonEnabled = false
        it.setOnNextClickHandler(MNConsumer { onNextClicked() })
    }

    override val footerModel get() = paidFooterModel

    override fun beginQuestionsFetch()
    {
        // No request is made: each call just refreshes and recalculates whether submit is enabled.
        refresh()
        updateSubmitEnabled()
    }

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)

        model.superTitle = fallbackHeaderSuperTitle
    }

    override fun performSubmitAnswers(onComplete: MNAction)
    {
        // On success processSubmittedAnswers receives onComplete; on failure onComplete runs
        // directly, and no error is shown here.
        ExternalOnboarding.requestAccess.submitProfileQuestionAnswers(
            handler,
            { processSubmittedAnswers(onComplete) },
            { onComplete.run() }
        )
    }
}
