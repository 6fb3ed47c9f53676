/*
 * Screening questions variant that fetches the questions from the request access model before
 * showing them and submits answers through submit. The model is marked busy while the fetch runs,
 * and both outcomes clear it, so busy is not left set. The header subtitle is set to the signup
 * profile subtitle. The class is open to subclasses.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil

open class ExternalPrivateScreeningQuestionsFragmentModel(handler: SubscriptionHandler)
    : ExternalScreeningQuestionsFragmentModel(handler)
{
    override fun beginQuestionsFetch()
    {
        // Busy is raised before the request, and the submit state is recalculated straight after
        // it.
        toggleBusy(true)
        updateSubmitEnabled()
        // The success callback clears busy, refreshes and updates submit; the failure
        // callback clears busy, updates submit and shows the error.
        ExternalOnboarding.requestAccess.fetch(
            handler,
            {
                toggleBusy(false)
                refresh()
                updateSubmitEnabled()
            },
            {
                toggleBusy(false)
                updateSubmitEnabled()
                // The error dialog comes only after busy is cleared and the submit state is
                // updated.
                DialogUtil.showError(it)
            }
        )
    }

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)

        model.subTitle = MNString.fromStringRes(R.string.signup_profile_subtitle)
    }

    override fun performSubmitAnswers(onComplete: MNAction)
    {
        // Success hands onComplete to processSubmittedAnswers; failure calls onComplete directly,
        // and no error is shown here.
        ExternalOnboarding.requestAccess.submit(
            handler,
            { processSubmittedAnswers(onComplete) },
            { onComplete.run() }
        )
    }
}
