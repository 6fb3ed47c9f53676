/*
 * Shows the membership status screen of external onboarding. The body holds a spinner, a list of
 * steps and a problem text, and the footer holds two call-to-action buttons and a signed-in-as
 * line, each bound to a model from the screen's view model. While the screen is in the foreground,
 * the side drawer is enabled and the view model monitors invite request updates. onStop turns both
 * off again.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsComponent
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusComposite
import com.syrino.android.ui.components.text.TextComponent

class ExternalMembershipStatusFragment : BaseExternalOnboardingComponentFragment<ExternalMembershipStatusFragmentModel>() {
    /**
     * The strategy builds the view model for the MEMBERSHIP_STATUS screen, and the cast expects an
     * ExternalMembershipStatusFragmentModel back; any other type throws a ClassCastException
     * during setup.
     */
    override fun onSetupViewModel() =
        strategy.createViewModel(
            this,
            ExternalOnboardingScreen.MEMBERSHIP_STATUS
        ) as ExternalMembershipStatusFragmentModel

    /**
     * Runs on every return to the foreground, so the drawer and the status are refreshed each time
     * and not only when the screen is created.
     */
    override fun onResume() {
        super.onResume()
        MBApplication.mainActivity.refreshDrawer()
        MBApplication.mainActivity.enableDrawer()

        viewModel.refreshStatus()
        // Monitoring started here is stopped in onStop; keep the two calls paired so monitoring
        // does not go on while the screen is hidden.
        viewModel.startInviteRequestUpdateMonitoring()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        // Body components appear in the order they are added: spinner, then the step list, then
        // the problem text.
        addBodyComponent(SpinnerComponent(viewModel.spinnerModel))
        addBodyComponent(ExternalMembershipStatusComposite(viewModel.stepsModel))
        addBodyComponent(
            TextComponent(viewModel.problemDescriptionModel)
                .withLeftPaddingRes(R.dimen.edge_margin)
        )
    }

    override fun onSetupFooterComponents() {
        addFooterComponent(
            ButtonComponent(viewModel.primaryCallToActionModel)
                .withHorizontalMarginsRes(R.dimen.child_edge_margin)
        )
        addFooterComponent(
            ButtonComponent(viewModel.secondaryCallToActionModel)
                .withHorizontalMarginsRes(R.dimen.child_edge_margin)
                .withVerticalMarginRes(R.dimen.child_edge_margin)
        )
        addFooterComponent(
            ExternalSignedInAsComponent(viewModel.signedInAsModel)
                .withVerticalMarginRes(R.dimen.child_edge_margin)
        )
    }

    override fun onStop() {
        super.onStop()
        // The drawer stays enabled only while this screen is shown; leaving it disables the drawer
        // again.
        MBApplication.mainActivity.disableDrawer()

        viewModel.stopInviteRequestUpdateMonitoring()
    }
}
