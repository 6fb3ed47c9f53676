/*
 * begin opens PLAN_SELECTION when called from NONE and otherwise reopens the screen it came from.
 * Going forward from PLAN_SELECTION starts the INTERNAL_GATES strategy, and every other screen
 * uses the base goForward.
 */
package com.syrino.android.features.onboarding.internal.strategy.subprime

import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy

/**
 * Simply lets the User choose a Paid Plan to pay for
 */
class InternalPlanModificationStrategy : BaseInternalStrategy() {

    override fun begin(from: InternalOnboardingScreen) {
        // For example, begin(NONE) lands on PLAN_SELECTION, while begin(PAYMENT_CONFIRMATION)
        // navigates onto PAYMENT_CONFIRMATION itself.
        if(from == InternalOnboardingScreen.NONE) {
            navigateForwardTo(InternalOnboardingScreen.PLAN_SELECTION)
        } else {
            navigateForwardTo(from)
        }
    }

    override fun goForward() {
        when(currentScreenType) {
            InternalOnboardingScreen.PLAN_SELECTION -> beginStrategy(
                    strategy = InternalOnboardingStrategy.INTERNAL_GATES
            )
            else -> super.goForward()
        }
    }

    override fun canGoForward(): Boolean = true
}
