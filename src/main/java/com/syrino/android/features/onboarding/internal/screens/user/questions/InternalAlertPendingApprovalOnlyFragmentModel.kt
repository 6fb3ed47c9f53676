/*
 * Narrows the pending-approval alert in two ways. The header super title is set to
 * fallbackBundleTitle. Starting monitoring first refreshes membership status for the current
 * payment bundle id. The parent monitoring starts from both callbacks, so it begins only after the
 * refresh returns, whatever its outcome.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class InternalAlertPendingApprovalOnlyFragmentModel(handler: SubscriptionHandler) :
    InternalAlertPendingApprovalFragmentModel(handler) {

    override fun onSetupHeaderModel(model: InternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)
        // This is set after super, so it replaces any super title that the base header setup
        // wrote.
        model.superTitle = fallbackBundleTitle
    }

    // Refreshes the membership status first, then resumes the regular invite request monitoring
    override fun startInviteRequestUpdateMonitoring() {
        // If the refresh fails, monitoring is still started.
        InternalOnboarding.membershipStatus.refreshMembershipStatus(
            handler,
            InternalOnboarding.paymentInfo.bundle.id,
            { super.startInviteRequestUpdateMonitoring() },
            { super.startInviteRequestUpdateMonitoring() }
        )
    }
}
