/*
 * Lays out the SSO account-completion step: the first-name and last-name fields, then the continue
 * and sign-out buttons, all taken from the model the strategy builds for SSO_COMPLETION. Although
 * the components are created in the footer setup hook, each one is added to the body. The model
 * sets no footer.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

class ExternalSSOFinishAccountCreationFragment : BaseExternalOnboardingComponentFragment<ExternalSSOFinishAccountCreationFragmentModel>() {
    override fun onSetupViewModel() =
        strategy.createViewModel(this, ExternalOnboardingScreen.SSO_COMPLETION) as ExternalSSOFinishAccountCreationFragmentModel

    override fun onSetupFooterComponents() {
        super.onSetupFooterComponents()

        // The order of these addBodyComponent calls is the order on screen: first name, last name,
        // continue, sign out.
        addBodyComponent(
            EditComponent(viewModel.firstNameModel).apply {
                withHorizontalMarginsRes(R.dimen.g_28x)
                withBottomMarginRes(R.dimen.g_11x)
            }
        )

        addBodyComponent(
            EditComponent(viewModel.lastNameModel).apply {
                withHorizontalMarginsRes(R.dimen.g_28x)
                withBottomMarginRes(R.dimen.g_39x)
            }
        )

        addBodyComponent(
            ButtonComponent(viewModel.continueButtonModel).apply {
                withTopMarginRes(R.dimen.g_28x)
                withHorizontalMarginsRes(R.dimen.g_28x)
            }
        )

        addBodyComponent(
            ButtonComponent(viewModel.signOutButtonModel).apply {
                withTopMarginRes(R.dimen.g_28x)
                withHorizontalMarginsRes(R.dimen.g_28x)
            }
        )
    }

    /**
     * The keyboard opened by the name fields is dismissed when the screen stops, so it does not
     * linger over the next step.
     */
    override fun onStop() {
        super.onStop()
        AppUtil.hideKeyboard()
    }
}
