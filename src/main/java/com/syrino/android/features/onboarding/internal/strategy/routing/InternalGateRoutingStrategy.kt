/*
 * Picks the next strategy from InternalOnboarding.membershipStatus.gateType when begin is called.
 * Each of the three gated types starts a bypass strategy and hands it a screen and a strategy to
 * bypass to. Any other gate type goes straight to PAID_TAIL. Once the flow is on
 * PAYMENT_CONFIRMATION, goForward starts PAID_TAIL, and every other screen uses the base
 * goForward.
 */
package com.syrino.android.features.onboarding.internal.strategy.routing

import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy

/**
 * Route the User through the gate screens required by the membership's gate type before the Paid Tail.
 */
class InternalGateRoutingStrategy : BaseInternalStrategy() {

    override fun begin(from: InternalOnboardingScreen) {
        when(InternalOnboarding.membershipStatus.gateType) {
            // Questions alone bypass to PAYMENT_CONFIRMATION with PAID_TAIL, which is the screen
            // and strategy that the goForward branch below also uses.
            BundleThinData.GateType.QUESTIONS_ONLY -> beginBypassStrategy(
                    strategy = InternalOnboardingStrategy.QUESTIONS_GATE,
                    bypassToScreen = InternalOnboardingScreen.PAYMENT_CONFIRMATION,
                    bypassToStrategy = InternalOnboardingStrategy.PAID_TAIL
            )
            // This type and QUESTIONS_WITH_APPROVAL below both bypass to MEMBERSHIP_STATUS with
            // the MEMBERSHIP_STATUS strategy, so neither reaches the Paid Tail through this class.
            BundleThinData.GateType.APPROVAL_ONLY -> beginBypassStrategy(
                    strategy = InternalOnboardingStrategy.APPROVAL_ONLY,
                    bypassToScreen = InternalOnboardingScreen.MEMBERSHIP_STATUS,
                    bypassToStrategy = InternalOnboardingStrategy.MEMBERSHIP_STATUS
            )
            BundleThinData.GateType.QUESTIONS_WITH_APPROVAL -> beginBypassStrategy(
                    strategy = InternalOnboardingStrategy.QUESTIONS_AND_APPROVAL,
                    bypassToScreen = InternalOnboardingScreen.MEMBERSHIP_STATUS,
                    bypassToStrategy = InternalOnboardingStrategy.MEMBERSHIP_STATUS
            )
            else -> beginStrategy(
                    strategy = InternalOnboardingStrategy.PAID_TAIL
            )
        }
    }

    override fun goForward() {
        when(currentScreenType) {
            InternalOnboardingScreen.PAYMENT_CONFIRMATION -> beginStrategy(
                    strategy = InternalOnboardingStrategy.PAID_TAIL
            )
            else -> super.goForward()
        }
    }

    /**
     * Returns false on every screen.
     */
    override fun canGoForward(): Boolean = false
}
