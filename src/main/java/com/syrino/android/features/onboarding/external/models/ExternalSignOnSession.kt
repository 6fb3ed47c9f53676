package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import timber.log.Timber

/**
 * Checks a user who just signed in or up against the Network they are joining: without a
 * membership problem the sign-on is complete; otherwise the membership status flow takes over.
 */
class ExternalSignOnSession private constructor()
{
    fun validateExternalOnboardingForAuthenticatedUser(
        model: BaseExternalOnboardingComponentFragmentModel,
        onComplete: MNConsumer<AppSessionResult>,
        onRerouted: MNAction
    )
    {
        AppSession.membershipStatus.diagnose(
            model.handler,
            { problem ->
                if (problem == ExternalMembershipProblem.NONE)
                {
                    onComplete.accept(AppSessionResult.success())
                }
                else
                {
                    Timber.d("Membership problem $problem, rerouting to the membership status.")
                    ExternalOnboarding.navigator.beginMembershipStatus()
                    onRerouted.run()
                }
            },
            { error -> onComplete.accept(AppSessionResult.generalFailure(error)) }
        )
    }

    companion object
    {
        @JvmField
        val INSTANCE = ExternalSignOnSession()
    }
}
