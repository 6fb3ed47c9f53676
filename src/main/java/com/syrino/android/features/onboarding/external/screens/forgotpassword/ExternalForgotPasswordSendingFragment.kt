/*
 * Shows a centered, non-scrolling waiting screen while the password email request runs. Each
 * resume sends the request through NetworkPresenter for the current credentials. Success moves the
 * flow to the sent alert, and failure returns to the prompt, where the email can be corrected.
 */
package com.syrino.android.features.onboarding.external.screens.forgotpassword

import com.syrino.android.R
import com.syrino.android.app.component.norvinor.NorviNorComponent
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.components.text.TextComponent

class ExternalForgotPasswordSendingFragment : BaseExternalOnboardingComponentFragment<ExternalForgotPasswordSendingFragmentModel>() {
    override fun onSetupViewModel() = ExternalForgotPasswordSendingFragmentModel(this)

    /**
     * Scrolling is off so the centered body stays fixed.
     */
    override fun canBodyScroll() = false

    override fun onSetupComponents() {
        super.onSetupComponents()

        withBodyCenterGravity()

        addBodyComponent(TextComponent(viewModel.confirmEmailViewModel)
            .apply { withHorizontalMarginsRes(R.dimen.margin_default) })
        addBodyComponent(NorviNorComponent(viewModel.spinnerViewModel)
            .apply { withVerticalMarginRes(R.dimen.margin_small) })
        addBodyComponent(TextComponent(viewModel.requestSentViewModel))
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not just once, so returning to this screen sends the request
        // again.
        NetworkPresenter.sendMagicLinkEmail(
            this,
            Network.intermediate().id,
            ExternalOnboarding.userCredentials,
            { ExternalOnboardingDispatcher.requestForgotPasswordSent() },
            { ExternalOnboardingDispatcher.requestForgotPasswordPrompt() }
        )
    }
}
