/*
 * Shows the nonpaid plan buy screen and starts the completion strategy when the member goes
 * forward from it. Any other screen uses the base strategy.
 */
package com.syrino.android.features.onboarding.external.strategy.subprime

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/**
 * Takes a plan that costs nothing: the nonpaid buy screen, then the completion strategy.
 */
class ExternalPaidTailNonpaidSubPrimeStrategy : BaseExternalStrategy() {
    override fun begin(from: ExternalOnboardingScreen) {
        // The buy screen is the only screen this strategy opens, whatever `from` is.
        navigateForwardTo(ExternalOnboardingScreen.NONPAID_PLAN_BUY)
    }

    override fun goForward() {
        when (currentScreenType) {
            // No success screen follows, unlike the money flow; completion starts straight away.
            ExternalOnboardingScreen.NONPAID_PLAN_BUY -> beginStrategy(ExternalOnboardingStrategy.COMPLETION)
            else -> super.goForward()
        }
    }

    override fun canGoForward(): Boolean = true

    /**
     * Only links for the current network are deferred.
     */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean = deepLinkContext.isForCurrentNetwork()
}
