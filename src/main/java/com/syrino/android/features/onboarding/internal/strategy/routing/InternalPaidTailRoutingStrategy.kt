package com.syrino.android.features.onboarding.internal.strategy.routing

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy

/**
 * Route the User to a Payment Completion Strategy appropriate to their situation:
 *  nonpaid bundle, token gated plan (Web3), or a plan paid with money.
 */
class InternalPaidTailRoutingStrategy : BaseInternalStrategy() {

    override fun begin(from: InternalOnboardingScreen) {
        beginStrategy(
                when {
                    InternalOnboarding.membershipStatus.isNonpaidBundle -> InternalOnboardingStrategy.PAID_TAIL_NONPAID
                    InternalOnboarding.membershipStatus.firstPlan.isTokenGated() -> InternalOnboardingStrategy.PAID_TAIL_WEB3
                    else -> InternalOnboardingStrategy.PAID_TAIL_MONEY
                }
        )
    }

    override fun canGoForward(): Boolean = false
}
