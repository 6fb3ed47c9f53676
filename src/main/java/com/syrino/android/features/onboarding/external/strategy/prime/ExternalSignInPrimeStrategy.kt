/*
 * Implements a sign-in journey with one SIGN_IN screen. begin shows that screen, and goForward
 * starts the completion strategy from whatever screen is current. Back navigation is allowed only
 * for an access-gated intermediate network, and shouldDeferDeepLink picks which incoming links are
 * deferred. The class is open, so subclasses can swap screen models and keep this flow.
 */
package com.syrino.android.features.onboarding.external.strategy.prime

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * A generic sign in strategy. Uses the local
 * sign in screen. Also handles sign in completion
 * normally
 */
open class ExternalSignInPrimeStrategy : BaseExternalStrategy() {
    override fun canGoBack(): Boolean {
        // If the network is not gated, this returns false without consulting the base class.
        return if (Network.intermediate().isAccessGated) {
            super.canGoBack()
        } else false
    }

    override fun canGoForward(): Boolean {
        return true
    }

    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(ExternalOnboardingScreen.SIGN_IN)
    }

    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean {
        // Cases are checked in order, so a browser-launchable link is never deferred. Example: a
        // session-requiring link for the intermediate network is deferred, and a current-network
        // link is deferred only when no intermediate network exists.
        return when {
            deepLinkContext.canLaunchDeepLinkInBrowser() -> false
            deepLinkContext.isForIntermediateNetwork() && deepLinkContext.requiresUserSession() -> true
            deepLinkContext.isForCurrentNetwork() && !Network.hasIntermediate() -> true
            else -> false
        }
    }

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel =
        when(targetScreen) {
            ExternalOnboardingScreen.SIGN_IN -> ExternalSignInFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }

    override fun goForward() {
        beginStrategy(ExternalOnboardingStrategy.COMPLETION)
    }
}
