/*
 * Shows the location-sharing step: a message in the body and two footer buttons, Okay and Maybe
 * later. Unlike the SSO screens, the view model is constructed directly with this fragment rather
 * than through the strategy. The Okay click handler is attached here, because the permission check
 * needs the fragment. The keyboard is hidden whenever the screen resumes.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.ui.components.text.TextComponent

class ExternalShareLocationFragment : BaseExternalOnboardingComponentFragment<ExternalShareLocationFragmentModel>() {
    override fun onSetupViewModel() = ExternalShareLocationFragmentModel(this)

    override fun onResume() {
        super.onResume()
        // The keyboard is hidden on resume, so one left open by an earlier step is closed as soon
        // as this screen shows.
        AppUtil.hideKeyboard()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        addBodyComponent(
            TextComponent(viewModel.messageViewModel).apply {
                withTopMarginRes(R.dimen.g_87x)
                withHorizontalMarginsRes(R.dimen.g_17x)
            }
        )
    }

    override fun onSetupFooterComponents() {
        addFooterComponent(
            ButtonComponent(viewModel.okayViewModel.apply {
                // The handler is set on the shared model while the footer is built. It replaces
                // any Okay handler the model set before, and it calls back into this fragment.
                onClickHandler = MNConsumer { onOkay() }
            }).apply {
                withHorizontalMarginsRes(R.dimen.g_17x)
            }
        )

        addFooterComponent(
            ButtonComponent(viewModel.maybeLaterViewModel).apply {
                withHorizontalMarginsRes(R.dimen.g_17x)
                withVerticalMarginRes(R.dimen.g_17x)
            }
        )
    }

    /** Okay asks for the location permission; the onboarding goes on once it is answered. */
    private fun onOkay() = viewModel.checkLocationPermission(this)
}
