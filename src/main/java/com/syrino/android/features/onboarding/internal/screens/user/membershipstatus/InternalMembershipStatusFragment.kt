package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.features.onboarding.internal.BaseInternalOnboardingFragment
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusComposite

/**
 * Membership status screen of internal onboarding: a spinner and the step list in the body, the
 * button that deals with the current problem in the footer.
 */
class InternalMembershipStatusFragment : BaseInternalOnboardingFragment<InternalMembershipStatusFragmentModel>() {
    override fun onSetupViewModel() =
        strategy.createViewModel(
            this,
            InternalOnboardingScreen.MEMBERSHIP_STATUS
        ) as InternalMembershipStatusFragmentModel

    override fun onResume() {
        super.onResume()
        // The status is diagnosed again on every resume; onStop stops the invite monitoring.
        viewModel.refreshStatus()
        viewModel.startInviteRequestUpdateMonitoring()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        addBodyComponent(SpinnerComponent(viewModel.spinner))
        addBodyComponent(InternalMembershipStatusComposite(viewModel.stepsModel))
    }

    override fun onSetupFooterComponents() {
        addFooterComponent(
            ButtonComponent(viewModel.primaryCallToActionModel)
                .withHorizontalMarginsRes(R.dimen.child_edge_margin)
        )
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopInviteRequestUpdateMonitoring()
    }
}
