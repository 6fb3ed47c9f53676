/*
 * Runs a one-screen onboarding detour that shows only the pending-approval alert. begin goes
 * straight to ALERT_PENDING_APPROVAL, createViewModel builds that screen's model from the handler,
 * and goForward decides where control goes next. canGoForward never blocks this step. The exit
 * depends on bypassReturnTargetStrategy, which BaseExternalStrategy holds. Deep links are deferred
 * only when they point at the current network.
 */
package com.syrino.android.features.onboarding.external.strategy.bypass

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalApprovalGateBypassStrategy : BaseExternalStrategy() {

    /**
     * The from argument is ignored, so every entry lands on the same alert screen.
     */
    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(ExternalOnboardingScreen.ALERT_PENDING_APPROVAL)
    }

    override fun canGoForward(): Boolean = true

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel =
        when (targetScreen) {
            ExternalOnboardingScreen.ALERT_PENDING_APPROVAL -> ExternalAlertPendingApprovalOnlyFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }

    /**
     * Screens this class does not own fall through to the base forward logic.
     */
    override fun goForward() {
        when (currentScreenType) {
            ExternalOnboardingScreen.ALERT_PENDING_APPROVAL -> {
                // Example: if bypassReturnTargetStrategy is NONE, leaving the alert starts the
                // MEMBERSHIP_STATUS strategy. Any other value ends the detour through
                // finishBypass.
                when (bypassReturnTargetStrategy) {
                    ExternalOnboardingStrategy.NONE -> beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
                    else -> finishBypass()
                }
            }
            else -> super.goForward()
        }
    }

    /**
     * Defer the deep linking if the destination is local.
     */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean {
        return deepLinkContext.isForCurrentNetwork()
    }
}
