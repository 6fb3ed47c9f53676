/*
 * Runs a fixed three-screen paid flow. begin always opens wallet selection, whatever screen it is
 * given, and each goForward steps from wallet selection to wallet confirmation to payment success.
 * From payment success it hands control to the COMPLETION strategy, and any other screen falls
 * back to the base class.
 */
package com.syrino.android.features.onboarding.external.strategy.subprime

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

class ExternalPaidTailWeb3SubPrimeStrategy : BaseExternalStrategy() {

    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(ExternalOnboardingScreen.WALLET_SELECTION)
    }

    override fun goForward() {
        when (currentScreenType) {
            ExternalOnboardingScreen.WALLET_SELECTION -> navigateForwardTo(ExternalOnboardingScreen.WALLET_CONFIRMATION)
            ExternalOnboardingScreen.WALLET_CONFIRMATION -> navigateForwardTo(ExternalOnboardingScreen.PAYMENT_SUCCESS)
            ExternalOnboardingScreen.PAYMENT_SUCCESS -> beginStrategy(ExternalOnboardingStrategy.COMPLETION)
            else -> super.goForward()
        }
    }

    /**
     * Forward is allowed on every screen, with no check of input.
     */
    override fun canGoForward(): Boolean = true

    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean {
        // Deep links are deferred whenever the context reports them as being for the current
        // network.
        return deepLinkContext.isForCurrentNetwork()
    }
}
