/*
 * Shows the pending approval alert. Its model is created by the strategy for
 * ALERT_PENDING_APPROVAL, and a signed-in-as row sits in the footer. Invite request update
 * monitoring starts in onResume and stops in onStop.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.R
import com.syrino.android.features.onboarding.external.BaseExternalAlertFragment
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsComponent
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

class ExternalAlertPendingApprovalFragment : BaseExternalAlertFragment<ExternalAlertPendingApprovalFragmentModel>()
{
    override fun onSetupViewModel(): ExternalAlertPendingApprovalFragmentModel
    {
        // The cast throws ClassCastException if the strategy returns a model of another type for
        // this screen.
        return strategy.createViewModel(this, targetScreen = ExternalOnboardingScreen.ALERT_PENDING_APPROVAL)
            as ExternalAlertPendingApprovalFragmentModel
    }

    override fun onResume()
    {
        super.onResume()

        viewModel.startInviteRequestUpdateMonitoring()
    }

    override fun onSetupFooterComponents()
    {
        super.onSetupFooterComponents()

        ExternalSignedInAsComponent(viewModel.signedInModel).also {
            addFooterComponent(it)
        }.apply {
            withVerticalMarginRes(R.dimen.spacing_medium)
        }
    }

    override fun onStop()
    {
        super.onStop()

        viewModel.stopInviteRequestUpdateMonitoring()
    }
}
