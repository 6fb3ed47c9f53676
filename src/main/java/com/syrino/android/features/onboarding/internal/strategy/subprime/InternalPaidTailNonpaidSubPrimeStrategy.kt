/*
 * Completes a nonpaid bundle on a single screen. begin opens NONPAID_PLAN_BUY, and going forward
 * from it calls InternalOnboarding.notifyPlanPurchasedSuccess rather than moving to another
 * screen. Every other screen defers to the base goForward.
 */
package com.syrino.android.features.onboarding.internal.strategy.subprime

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy

class InternalPaidTailNonpaidSubPrimeStrategy : BaseInternalStrategy() {

    override fun begin(from: InternalOnboardingScreen) {
        navigateForwardTo(InternalOnboardingScreen.NONPAID_PLAN_BUY)
    }

    override fun goForward() {
        when(currentScreenType) {
            InternalOnboardingScreen.NONPAID_PLAN_BUY -> InternalOnboarding.notifyPlanPurchasedSuccess()
            else -> super.goForward()
        }
    }

    override fun canGoForward(): Boolean = true
}
