/*
 * Splits the paid tail into three follow-on strategies using AppSession.membershipStatus: non-paid
 * bundles, token-gated first plans, and everything else as a money payment. The choice is made
 * once in begin and handed to beginStrategy, and deep links for the current network are deferred.
 */
package com.syrino.android.features.onboarding.external.strategy.routing

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

/**
 * This strategy is split into 3 distinct tails:
 * 1. NON-PAID TAIL
 * 2. TOKEN-GATED TAIL
 * 3. NORMAL PAID TAIL
 */
class ExternalPaidTailRoutingStrategy : BaseExternalStrategy() {

    /**
     * Forward navigation is never offered; begin only dispatches to a sub-strategy.
     */
    override fun canGoForward(): Boolean = false

    override fun begin(from: ExternalOnboardingScreen) {
        val nextStrategy = when {
            // Order matters: a non-paid bundle goes to PAID_TAIL_NONPAID even if its first plan is
            // token gated, and only the first plan is checked for token gating.
            AppSession.membershipStatus.isNonpaidBundle() ->
                ExternalOnboardingStrategy.PAID_TAIL_NONPAID
            AppSession.membershipStatus.firstPlan.isTokenGated() ->
                ExternalOnboardingStrategy.PAID_TAIL_WEB3
            else ->
                ExternalOnboardingStrategy.PAID_TAIL_MONEY
        }

        beginStrategy(nextStrategy)
    }

    // ==============================================================================================
    // Deeplinking
    // ==============================================================================================

    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean {
        // Deferral depends only on whether the link targets the current network.
        return deepLinkContext.isForCurrentNetwork()
    }
}
