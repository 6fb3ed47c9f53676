/*
 * Builds the SSO sign-in step of the external onboarding flow. The view model comes from the
 * shared strategy for the SSO_AUTH screen, and the fragment lays its models out as a centered body
 * with a title and sign-in button, plus a footer with the no-account text and sign-up button.
 * `create` stores whether a back button is shown in the fragment arguments, and `onSetupViewModel`
 * reads that flag back into the footer model. The component fields are filled only while the base
 * class runs the setup hooks.
 */
package com.syrino.android.features.onboarding.external.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.components.text.TextComponent

class ExternalSSOAuthFragment : BaseExternalOnboardingComponentFragment<ExternalSSOAuthFragmentModel>() {
    override fun onSetupViewModel() =
        (strategy.createViewModel(this, ExternalOnboardingScreen.SSO_AUTH) as ExternalSSOAuthFragmentModel).apply {
            // The flag falls back to false when the argument is missing, and nothing is set when
            // the model has no footer.
            footerModel?.isBackButtonVisible = getArgumentSafe(BACK_BUTTON_ARG, false)
        }

    override fun canBodyScroll() = false

    /**
     * These lateinit fields are set only in the setup hooks, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ssoSignInTitle: TextComponent
    lateinit var ssoSignInButton: ButtonComponent
    lateinit var ssoNoAccountText: TextComponent
    lateinit var ssoSignUpButton: ButtonComponent

    override fun onSetupComponents() {
        super.onSetupComponents()

        // Center gravity, together with the non-scrolling body, keeps the title and sign-in button
        // in the middle of the screen.
        withBodyCenterGravity()

        TextComponent(viewModel.ssoSignInTitleViewModel).apply {
            withHorizontalMarginsRes(R.dimen.g_28x)
            withBottomMarginRes(R.dimen.g_11x)
            addBodyComponent(this)

            ssoSignInTitle = this
        }

        ButtonComponent(viewModel.ssoSignInButtonViewModel).apply {
            withHorizontalMarginsRes(R.dimen.g_28x)
            addBodyComponent(this)

            ssoSignInButton = this
        }
    }

    override fun onSetupFooterComponents() {
        super.onSetupFooterComponents()

        // The footer text and sign-up button use the wider g_39x side margins, so they sit
        // narrower than the body's g_28x content.
        TextComponent(viewModel.ssoNoAccountTextViewModel).apply {
            withHorizontalMarginsRes(R.dimen.g_39x)
            withBottomMarginRes(R.dimen.g_11x)
            addFooterComponent(this)

            ssoNoAccountText = this
        }

        ButtonComponent(viewModel.ssoSignUpButtonViewModel).apply {
            withHorizontalMarginsRes(R.dimen.g_39x)
            withBottomMarginRes(R.dimen.g_39x)
            addFooterComponent(this)

            ssoSignUpButton = this
        }
    }

    override fun onStop() {
        super.onStop()
        AppUtil.hideKeyboard()
    }

    companion object {
        const val BACK_BUTTON_ARG = "show_back_button"

        /**
         * A freshly constructed fragment has no arguments, so a new Bundle is made. The Boolean is
         * stored under BACK_BUTTON_ARG, which `onSetupViewModel` reads back.
         */
        fun create(showBackButton: Boolean) =
            ExternalSSOAuthFragment().apply {
                arguments = (arguments ?: Bundle()).apply {
                    putSerializable(BACK_BUTTON_ARG, showBackButton)
                }
            }
    }
}
