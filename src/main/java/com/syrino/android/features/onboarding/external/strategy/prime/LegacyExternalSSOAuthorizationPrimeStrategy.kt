/*
 * Runs a one-screen SSO journey. begin always opens SSO_AUTH, createViewModel builds that screen's
 * model, and goForward from SSO_AUTH starts the completion strategy. It extends
 * BaseExternalStrategy directly rather than ExternalSignUpStrategy, so back navigation follows the
 * base class and is not forced off.
 */
package com.syrino.android.features.onboarding.external.strategy.prime

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Legacy SSO authorization journey: shows the SSO
 * authorization screen and then begins the completion
 * strategy. Deep links are always deferred.
 */
class LegacyExternalSSOAuthorizationPrimeStrategy : BaseExternalStrategy() {
    override fun canGoForward(): Boolean {
        return true
    }

    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(ExternalOnboardingScreen.SSO_AUTH)
    }

    /**
     * The context is never inspected, so links that the sign-in and sign-up rules let through,
     * such as browser-launchable ones, are deferred here too.
     */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean {
        return true
    }

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel {
        return when (targetScreen) {
            ExternalOnboardingScreen.SSO_AUTH -> ExternalSSOAuthFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goForward() {
        when (currentScreenType) {
            // The base class's goForward handles any screen other than SSO_AUTH.
            ExternalOnboardingScreen.SSO_AUTH -> beginStrategy(ExternalOnboardingStrategy.COMPLETION)
            else -> super.goForward()
        }
    }
}
