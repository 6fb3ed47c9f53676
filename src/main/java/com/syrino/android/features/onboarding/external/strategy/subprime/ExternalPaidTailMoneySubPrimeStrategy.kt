/*
 * Moves the member from payment confirmation to payment success by pushing screens. From the
 * success screen it starts ExternalOnboardingStrategy.COMPLETION. Other screens use the base
 * strategy's forward.
 */
package com.syrino.android.features.onboarding.external.strategy.subprime

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/**
 * Linear flow of payment, then payment success, then the completion strategy.
 */
class ExternalPaidTailMoneySubPrimeStrategy : BaseExternalStrategy() {
    override fun begin(from: ExternalOnboardingScreen) {
        // The flow opens on payment confirmation, whatever `from` is.
        navigateForwardTo(ExternalOnboardingScreen.PAYMENT_CONFIRMATION)
    }

    override fun goForward() {
        when (currentScreenType) {
            ExternalOnboardingScreen.PAYMENT_CONFIRMATION -> navigateForwardTo(ExternalOnboardingScreen.PAYMENT_SUCCESS)
            // Hands over to completion, whose begin clears the navigation history.
            ExternalOnboardingScreen.PAYMENT_SUCCESS -> beginStrategy(ExternalOnboardingStrategy.COMPLETION)
            else -> super.goForward()
        }
    }

    /**
     * Always true; on screens outside this flow the base strategy decides what forward does.
     */
    override fun canGoForward(): Boolean = true

    /**
     * Links for the current network wait; others go through.
     */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean = deepLinkContext.isForCurrentNetwork()
}
