/*
 * Shows the payment success screen as a centred, non-scrolling body holding the model's spinner
 * above its title. On every resume, after one second, the spinner is marked as having entered its
 * checked state, which fires the model's handler and starts completion.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.component.norvinor.NorviNorComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.ui.components.text.TextComponent

class ExternalPaymentSuccessFragment : BaseExternalOnboardingComponentFragment<ExternalPaymentSuccessFragmentModel>() {
    //region Properties

    private lateinit var spinnerComponent: NorviNorComponent

    //endregion

    //region Lifecycle

    override fun onSetupViewModel(): ExternalPaymentSuccessFragmentModel {
        return ExternalPaymentSuccessFragmentModel(this)
    }

    override fun canBodyScroll(): Boolean { return false }

    override fun onResume() {
        super.onResume()
        // Depends on onSetupComponents having assigned spinnerComponent before the first resume;
        // each resume schedules another mark.
        runWithDelay(1000L) {
            spinnerComponent.model.markEnteredCheckedState()
        }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        withBodyCenterGravity()

        // The component reference is kept so onResume can reach the spinner model later.
        addBodyComponent(NorviNorComponent(viewModel.spinnerViewModel).apply {
            spinnerComponent = this
        })

        addBodyComponent(TextComponent(viewModel.titleViewModel).apply {
            withTopPaddingRes(R.dimen.dimen_10x)
        })
    }

    //endregion
}
