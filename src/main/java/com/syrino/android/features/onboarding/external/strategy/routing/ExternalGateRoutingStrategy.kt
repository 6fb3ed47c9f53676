/*
 * Chooses the next onboarding strategy for a user who has reached the gate, based on whether the
 * current user already has network membership and on the gate type in AppSession.membershipStatus.
 * Most outcomes go through beginStrategy; the three recognised gate types return early through
 * beginBypassStrategy, which also receives a screen and a strategy to jump to. Once a later step
 * reaches one of the payment screens, goForward sends PAYMENT_SUCCESS to COMPLETION and
 * PAYMENT_CONFIRMATION to PAID_TAIL. Deep links aimed at the current network are deferred while
 * this strategy is active.
 */
package com.syrino.android.features.onboarding.external.strategy.routing

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

import timber.log.Timber

/**
 * The purpose of this strategy is to correctly analyze and route the user to
 * the appropriate path based on their current MembershipStatus.
 */
class ExternalGateRoutingStrategy : BaseExternalStrategy() {

    /**
     * Forward navigation is never offered here; begin hands control to another strategy instead.
     */
    override fun canGoForward(): Boolean = false

    override fun begin(from: ExternalOnboardingScreen) {
        val nextStrategy = when {
            // Checked first, so a user who already has network membership goes to COMPLETION
            // without the session's membership status being read.
            User.current().hasNetworkMembership -> ExternalOnboardingStrategy.COMPLETION
            // With no membership status loaded, no gate type can be read, so the flow logs a
            // warning and falls back to the MEMBERSHIP_STATUS strategy.
            AppSession.membershipStatus.isEmpty() -> {
                Timber.w("Attempted to launch External Gate Routing Strategy with no membership status available.")
                ExternalOnboardingStrategy.MEMBERSHIP_STATUS
            }

            else -> {
                // The three gate types below return directly from begin, so the beginStrategy call
                // at the end of begin runs only for COMPLETION, MEMBERSHIP_STATUS or PAID_TAIL.
                when (AppSession.membershipStatus.gateType) {
                    // A questions-only gate runs QUESTIONS_GATE, with PAYMENT_CONFIRMATION in
                    // PAID_TAIL given as the bypass target.
                    BundleThinData.GateType.QUESTIONS_ONLY ->
                        return beginBypassStrategy(
                            strategy = ExternalOnboardingStrategy.QUESTIONS_GATE,
                            bypassToScreen = ExternalOnboardingScreen.PAYMENT_CONFIRMATION,
                            bypassToStrategy = ExternalOnboardingStrategy.PAID_TAIL
                        )

                    // Both approval gate types give MEMBERSHIP_STATUS as the bypass target rather
                    // than a payment screen.
                    BundleThinData.GateType.APPROVAL_ONLY ->
                        return beginBypassStrategy(
                            strategy = ExternalOnboardingStrategy.APPROVAL_ONLY,
                            bypassToScreen = ExternalOnboardingScreen.MEMBERSHIP_STATUS,
                            bypassToStrategy = ExternalOnboardingStrategy.MEMBERSHIP_STATUS
                        )

                    BundleThinData.GateType.QUESTIONS_WITH_APPROVAL ->
                        return beginBypassStrategy(
                            strategy = ExternalOnboardingStrategy.PAID_QUESTIONS_AND_APPROVAL,
                            bypassToScreen = ExternalOnboardingScreen.MEMBERSHIP_STATUS,
                            bypassToStrategy = ExternalOnboardingStrategy.MEMBERSHIP_STATUS
                        )

                    else -> ExternalOnboardingStrategy.PAID_TAIL
                }
            }
        }

        beginStrategy(nextStrategy)
    }


    // ==============================================================================================
    // Navigation
    // ==============================================================================================

    override fun goForward() {
        // Only the two payment screens are handled here; any other screen gets the base class's
        // forward behaviour.
        when (currentScreenType) {
            ExternalOnboardingScreen.PAYMENT_SUCCESS -> {
                beginStrategy(ExternalOnboardingStrategy.COMPLETION)
            }
            ExternalOnboardingScreen.PAYMENT_CONFIRMATION -> {
                beginStrategy(ExternalOnboardingStrategy.PAID_TAIL)
            }
            else -> super.goForward()
        }
    }


    // ==============================================================================================
    // Deeplinking
    // ==============================================================================================

    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean {
        // Deferral depends only on whether the link targets the current network.
        return deepLinkContext.isForCurrentNetwork()
    }
}
