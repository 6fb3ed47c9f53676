/*
 * Runs a one-screen onboarding detour through Facebook sign-in. begin goes to
 * SOCIAL_AUTH_FACEBOOK, createViewModel supplies that screen's model, and goForward ends the
 * detour with finishBypass once the user moves on. canGoForward never blocks that step, and other
 * screens fall back to BaseExternalStrategy.
 */
package com.syrino.android.features.onboarding.external.strategy.bypass

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.authentication.social.facebook.ExternalFacebookAuthFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalFacebookAuthBypassStrategy : BaseExternalStrategy() {

    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(ExternalOnboardingScreen.SOCIAL_AUTH_FACEBOOK)
    }

    override fun canGoForward(): Boolean = true

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel =
        when (targetScreen) {
            ExternalOnboardingScreen.SOCIAL_AUTH_FACEBOOK -> ExternalFacebookAuthFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }

    override fun goForward() {
        when (currentScreenType) {
            ExternalOnboardingScreen.SOCIAL_AUTH_FACEBOOK -> finishBypass()
            else -> super.goForward()
        }
    }

    /**
     * Returns true whatever the link's target is. The approval and questions strategies defer only
     * links for the current network.
     */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean {
        return true
    }
}
