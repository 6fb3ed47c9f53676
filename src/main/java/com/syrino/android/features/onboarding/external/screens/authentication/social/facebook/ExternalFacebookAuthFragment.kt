/*
 * Hosts the Facebook social-auth step. It gets its model from the current strategy and starts
 * authorization each time the screen resumes.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.social.facebook

import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

class ExternalFacebookAuthFragment : BaseExternalOnboardingComponentFragment<ExternalFacebookAuthFragmentModel>() {

    /**
     * The as cast throws ClassCastException if the strategy returns a different model type for
     * SOCIAL_AUTH_FACEBOOK.
     */
    override fun onSetupViewModel() =
        strategy.createViewModel(this, ExternalOnboardingScreen.SOCIAL_AUTH_FACEBOOK)
            as ExternalFacebookAuthFragmentModel

    override fun onResume() {
        super.onResume()
        // This runs on every resume. The model's pending flag makes repeated calls do nothing
        // until the flow ends.
        viewModel.beginAuthorization()
    }
}
