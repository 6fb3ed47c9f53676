/*
 * Builds the payment confirmation body: a spacer divider followed by a price breakdown composite
 * that a PriceBreakdownDriver drives, fed with the model's bundle, plan and customer data.
 * Confirming starts the completion action with forwarding, and toggling goes to the model's
 * footer-back handler. Both the secondary button and every resume call setCanNavigate(false).
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.data.PriceBreakdownPayload
import com.syrino.android.ui.components.DividerComponent

class ExternalPaymentFragment : BaseExternalOnboardingComponentFragment<ExternalPaymentFragmentModel> () {
    //region variables

    private lateinit var priceBreakdown: PriceBreakdownComposite
    lateinit var priceBreakdownDriver: PriceBreakdownDriver

    //endregion

    //region life cycle

    override fun onSetupViewModel(): ExternalPaymentFragmentModel {
        return ExternalPaymentFragmentModel(this)
    }

    override fun onResume() {
        super.onResume()
        setCanNavigate(false)

    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        // The composite is built first because the driver below takes it as its first argument.
        priceBreakdown = PriceBreakdownComposite(viewModel.priceBreakdownModel).apply {
            model.onSecondaryButtonClicked = MNAction {
                setCanNavigate(false)
            }
        }

        addBodyComponent(DividerComponent.spaceDivider(R.dimen.dimen_line_spacing_vertical))
        // The payload is created once, at setup, from the bundle, plan and customer data the model
        // holds at that moment.
        priceBreakdownDriver = PriceBreakdownDriver(priceBreakdown, PriceBreakdownPayload.create( viewModel.bundle, viewModel.plan, viewModel.customerData),true).apply {
            onConfirmClickListener = {
                completionActionStrategy.startCompletionWithForwarding()
            }
            onToggleListener = {
                viewModel.onFooterBackClicked()
            }
            priceBreakdown.withTopMarginRes(R.dimen.dimen_6x)
            priceBreakdown.withBottomMarginRes(R.dimen.dimen_2x)
            AppUtil.hideKeyboard()
        }
        addBodyComponent(priceBreakdown)
        // Rendered only after it has been added to the body.
        priceBreakdown.renderAndPopulate()
    }

    //endregion


}
