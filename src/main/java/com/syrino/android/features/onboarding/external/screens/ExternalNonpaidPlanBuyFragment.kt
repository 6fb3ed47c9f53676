/*
 * Shows a spinner and a title while a purchase runs. Navigation stays blocked from setup until the
 * purchase call reports completion.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.component.norvinor.NorviNorComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.ui.components.text.TextComponent

class ExternalNonpaidPlanBuyFragment :
    BaseExternalOnboardingComponentFragment<ExternalNonpaidPlanBuyFragmentModel>() {

    lateinit var spinnerComponent: NorviNorComponent

    override fun onSetupViewModel(): ExternalNonpaidPlanBuyFragmentModel =
        ExternalNonpaidPlanBuyFragmentModel(handler = this)

    override fun canBodyScroll(): Boolean = false

    override fun onResume() {
        super.onResume()
        // Starts the purchase on every resume; its completion callback is what re-enables
        // navigation.
        viewModel.executePurchaseAndContinue(
            this,
            { setCanNavigate(true) },
        )
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        // Blocks navigation before any component is added.
        setCanNavigate(false)
        withBodyCenterGravity()

        spinnerComponent = NorviNorComponent(viewModel.spinnerViewModel).also {
            addBodyComponent(it)
        }
        addBodyComponent(
            TextComponent(viewModel.titleViewModel)
                .withTopPaddingRes(R.dimen.component_vertical_padding_normal)
        )
    }
}
