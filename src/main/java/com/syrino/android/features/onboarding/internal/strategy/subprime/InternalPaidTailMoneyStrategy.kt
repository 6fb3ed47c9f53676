/*
 * Completes a plan paid with money. begin navigates to PAYMENT_CONFIRMATION. A forward step from
 * that screen reports the purchase through InternalOnboarding.notifyPlanPurchasedSuccess instead
 * of navigating, and forward steps from any other screen use the base goForward.
 */
package com.syrino.android.features.onboarding.internal.strategy.subprime

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy

class InternalPaidTailMoneyStrategy : BaseInternalStrategy() {

    override fun begin(from: InternalOnboardingScreen) {
        navigateForwardTo(InternalOnboardingScreen.PAYMENT_CONFIRMATION)
    }

    override fun goForward() {
        when(currentScreenType) {
            InternalOnboardingScreen.PAYMENT_CONFIRMATION -> InternalOnboarding.notifyPlanPurchasedSuccess()
            else -> super.goForward()
        }
    }

    override fun canGoForward(): Boolean = true
}
