/*
 * Builds the onboarding payment-confirmation screen from a price breakdown composite that shares
 * the view model's breakdown model. A driver is fed a payload built from the view model's bundle,
 * plan and customer data, and routes confirm clicks into the view model's purchase call.
 * Navigation is locked on every resume, and the completion action handed to that purchase unlocks
 * it. The secondary button sends the user back through the view model, and the soft keyboard is
 * hidden during setup and on each toggle.
 */
package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.onboarding.internal.BaseInternalOnboardingFragment
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.data.PriceBreakdownPayload
import com.syrino.android.ui.components.DividerComponent

/**
 * A Fragment utilizing [PriceBreakdownComposite] to lay out the user's payment options and price breakdown.
 */
class InternalPaymentFragment : BaseInternalOnboardingFragment<InternalPaymentFragmentModel>()
{
    /**
     * Assigned in onSetupComponents, so it must not be read before that runs.
     */
    private lateinit var      priceBreakdown      : PriceBreakdownComposite
    lateinit var      priceBreakdownDriver: PriceBreakdownDriver
    override fun onSetupViewModel(): InternalPaymentFragmentModel
    {
        return InternalPaymentFragmentModel(this)
    }

    override fun onResume()
    {
        super.onResume()
        // Re-locked on every resume, so returning to this screen blocks navigation again until a
        // purchase attempt finishes.
        setCanNavigate(false)
    }

    public override fun onSetupComponents()
    {
        super.onSetupComponents()

        // The composite reuses the view model's PriceBreakdownModel, so the secondary button built
        // in the view model's init shows up here.
        priceBreakdown = PriceBreakdownComposite(viewModel.priceBreakdownModel)
        val breakdown = priceBreakdown
        breakdown.model.onSecondaryButtonClicked = MNAction { viewModel.onSecondaryButtonClicked() }

        addBodyComponent(DividerComponent.spaceDivider(R.dimen.space_72))

        priceBreakdownDriver = PriceBreakdownDriver(
            breakdown,
            PriceBreakdownPayload.create(
                viewModel.bundle,
                viewModel.plan,
                viewModel.customerData
            ),
            true
        ).apply {
            // Navigation is released again once the purchase has been processed
            setOnConfirmClickListener {
                viewModel.executePurchaseAndContinue(
                    this@InternalPaymentFragment,
                    MNAction { setCanNavigate(true) }
                )
            }
            // Each toggle hides the keyboard so it does not cover the breakdown.
            setOnToggleListener { AppUtil.hideKeyboard() }
        }

        // Margins are applied before the composite is added to the body and rendered.
        breakdown.withTopMarginRes(R.dimen.space_160)
        breakdown.withBottomMarginRes(R.dimen.space_64)

        AppUtil.hideKeyboard()

        addBodyComponent(breakdown)
        // Rendering and populating happen only after the composite has been placed in the body.
        breakdown.renderAndPopulate()
    }
}
