/*
 * Renders the cancel-progress alert: a spacer above the base alert body, a header whose left
 * action goes back, and footer buttons from the model. The cast in onSetupViewModel needs the
 * current strategy to return this model type for CANCEL_PROGRESS.
 */
package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.features.onboarding.internal.BaseInternalAlertFragment
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.ui.components.DividerComponent

class InternalCancelProgressFragment : BaseInternalAlertFragment<InternalCancelProgressFragmentModel>() {

    override fun onSetupViewModel() =
        strategy.createViewModel(this, InternalOnboardingScreen.CANCEL_PROGRESS) as InternalCancelProgressFragmentModel

    override fun onSetupComponents() {
        // Added before super, so the spacer is placed ahead of what the base setup adds.
        addBodyComponent(DividerComponent.spaceDivider(R.dimen.spacing_xxxhuge))
        super.onSetupComponents()
        viewModel.setTopLeftNavigation(titleHeader)
    }

    override fun onSetupFooterComponents() {
        ButtonComponent(viewModel.primaryButtonModel).apply {
            withHorizontalMarginsRes(R.dimen.spacing_xlarge)
            withVerticalMarginRes(R.dimen.spacing_xlarge)
        }.also { addFooterComponent(it) }

        // The second button is optional: with no model, only the primary button appears.
        viewModel.secondaryButtonModel?.let { model ->
            ButtonComponent(model).apply {
                withHorizontalMarginsRes(R.dimen.spacing_xlarge)
                withVerticalMarginRes(R.dimen.spacing_xlarge)
            }.also { addFooterComponent(it) }
        }
    }
}
