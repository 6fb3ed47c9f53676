/*
 * Runs the LinkedIn sign-in step of external onboarding: the strategy builds this screen's view
 * model, and every resume asks that model to start authorization.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

class ExternalLinkedInAuthFragment : BaseExternalOnboardingComponentFragment<ExternalLinkedInAuthFragmentModel>() {

    override fun onSetupViewModel(): ExternalLinkedInAuthFragmentModel {
        // The cast throws ClassCastException if the strategy returns any other model for this
        // screen.
        return strategy.createViewModel(this, ExternalOnboardingScreen.SOCIAL_AUTH_LINKEDIN) as ExternalLinkedInAuthFragmentModel
    }

    override fun onResume() {
        super.onResume()

        viewModel.beginAuthorization()
    }
}
