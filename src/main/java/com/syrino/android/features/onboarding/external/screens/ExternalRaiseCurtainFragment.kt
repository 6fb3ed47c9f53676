/*
 * Shows the welcome curtain that ends external onboarding: a centred, non-scrolling column with a
 * greeting, the user's first name, a spinning icon and a subtitle. Each resume starts the model's
 * initial fetch. When the fetch succeeds, onboarding state is cleared and the app core is
 * launched.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.managers.App
import com.syrino.android.app.component.norvinor.NorviNorComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.ui.components.text.TextComponent

class ExternalRaiseCurtainFragment : BaseExternalOnboardingComponentFragment<ExternalRaiseCurtainFragmentModel>() {
    lateinit var spinnerComponent: NorviNorComponent

    override fun onSetupViewModel(): ExternalRaiseCurtainFragmentModel {
        return ExternalRaiseCurtainFragmentModel(this)
    }

    override fun canBodyScroll(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to this screen after a failed fetch tries again.
        // Cleanup runs before launch, so onboarding state is cleared before the app core starts.
        viewModel.fetchData(this) { model ->
            model.performOnboardingCleanup()
            onCurtainInitialFetchSuccess()
        }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        withBodyCenterGravity()

        addBodyComponent(TextComponent(viewModel.welcomeViewModel))
        addBodyComponent(TextComponent(viewModel.nameViewModel)
            .withTopMarginRes(R.dimen.space_9x)
        )

        spinnerComponent = NorviNorComponent(viewModel.spinnerViewModel)
            .withTopMarginRes(R.dimen.margin_large)
            .withBottomMarginRes(R.dimen.margin_large)

        addBodyComponent(spinnerComponent)

        addBodyComponent(TextComponent(viewModel.subtitleViewModel)
            .withTopMarginRes(R.dimen.margin_small)
            .withHorizontalMarginsRes(R.dimen.margin_small)
        )

        addBodyComponent(TextComponent(viewModel.newNetworkName)
            .withHorizontalMarginsRes(R.dimen.margin_small)
        )

        // Must run after the components above are bound to their models, because it picks the
        // subtitle and the network-name visibility from the onboarding strategy.
        viewModel.refreshTextViews()
    }

    /** The member's network is loaded, so the app launches in place of the onboarding. */
    private fun onCurtainInitialFetchSuccess() = App.launchAppCore(true)
}
