/*
 * Supplies the model for the splash-chooser transition step of external onboarding, identified by
 * its screen constant and declaring that no footer is shown.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.component.compose.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComposeFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

class SplashChooserTransitionFragmentModel(handler: SubscriptionHandler)
    : BaseExternalOnboardingComposeFragmentModel<SplashChooserTransitionFragmentModel>(handler)
{
    /**
     * The screen identity is fixed per model class, so every instance reports the same onboarding
     * step.
     */
    override val screen = ExternalOnboardingScreen.SPLASH_CHOOSER_TRANSITION

    // This transition screen shows no footer.
    override val footerModel: ExternalOnboardingFooterModel? = null
}
