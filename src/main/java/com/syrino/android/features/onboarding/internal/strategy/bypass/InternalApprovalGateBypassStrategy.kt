/*
 * Shows only the pending-approval alert and then hands control on: begin jumps straight to
 * ALERT_PENDING_APPROVAL, forward is never blocked, and leaving the alert either starts the
 * MEMBERSHIP_STATUS strategy or calls finishBypass, depending on bypassReturnTargetStrategy. Any
 * other screen falls back to the base strategy for view models and forward moves.
 */
package com.syrino.android.features.onboarding.internal.strategy.bypass

import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class InternalApprovalGateBypassStrategy : BaseInternalStrategy() {
    override fun begin(from: InternalOnboardingScreen) {
        navigateForwardTo(InternalOnboardingScreen.ALERT_PENDING_APPROVAL)
    }

    override fun canGoForward(): Boolean = true

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: InternalOnboardingScreen): BaseInternalOnboardingFragmentModel {
        // Only the alert screen gets a model from this strategy; any other target goes to the base
        // class.
        return when (targetScreen) {
            InternalOnboardingScreen.ALERT_PENDING_APPROVAL -> InternalAlertPendingApprovalOnlyFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goForward() {
        when (currentScreenType) {
            // NONE starts the membership status strategy; any other return target ends the bypass
            // through finishBypass.
            InternalOnboardingScreen.ALERT_PENDING_APPROVAL -> when (bypassReturnTargetStrategy) {
                InternalOnboardingStrategy.NONE -> beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
                else -> finishBypass()
            }
            else -> super.goForward()
        }
    }
}
