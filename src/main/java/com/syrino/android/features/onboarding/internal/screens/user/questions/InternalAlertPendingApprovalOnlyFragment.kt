/*
 * Shows the pending-approval-only alert and ties invite request monitoring to the lifecycle:
 * monitoring starts in onResume and stops in onStop.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions

import com.syrino.android.features.onboarding.internal.BaseInternalAlertFragment
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen

class InternalAlertPendingApprovalOnlyFragment : BaseInternalAlertFragment<InternalAlertPendingApprovalOnlyFragmentModel>() {

    override fun onSetupViewModel(): InternalAlertPendingApprovalOnlyFragmentModel {
        // The cast throws ClassCastException if the strategy returns any other model type for this
        // screen.
        return strategy.createViewModel(this, InternalOnboardingScreen.ALERT_PENDING_APPROVAL)
            as InternalAlertPendingApprovalOnlyFragmentModel
    }

    override fun onResume() {
        super.onResume()
        // This model overrides the call, so every resume refreshes membership status before
        // monitoring restarts.
        viewModel.startInviteRequestUpdateMonitoring()
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopInviteRequestUpdateMonitoring()
    }
}
