/*
 * Backs the payment-confirmation screen with the price breakdown model, the purchase call and the
 * header and footer set-up. Bundle and plan are read from InternalOnboarding.paymentInfo on every
 * access, so the fragment sees whatever onboarding holds when it builds its payload. The breakdown
 * model gets a large secondary button labelled with the change-payment text, and its click calls
 * goBack. The purchase is delegated to PaymentController.buyBundle, and a success is reported to
 * InternalOnboarding. The footer never shows a next button, and it shows a back button only when
 * the strategy allows going back.
 */
package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonSecondaryStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.components.PriceBreakdownModel
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber

/**
 * A view model designed to be used with [InternalPaymentFragment].
 */
class InternalPaymentFragmentModel(handler: SubscriptionHandler)
    : BaseInternalOnboardingFragmentModel(handler)
{
    /**
     * Starts as an empty CustomerData; the fragment passes this reference into its payload during
     * setup, so assigning a new object afterwards does not reach that payload.
     */
    var customerData = CustomerData()

    override val screen = InternalOnboardingScreen.PAYMENT_CONFIRMATION
    val priceBreakdownModel: PriceBreakdownModel
    /**
     * Builds the breakdown model once per view model, with the secondary button already styled and
     * labelled before any fragment uses it.
     */
    init
    {
        val breakdownModel = PriceBreakdownModel()
        val buttonModel = ButtonModel()
        buttonModel.componentStyle = ButtonSecondaryStyle(ButtonSize.LARGE)
        buttonModel.buttonText = MNString.fromStringRes(R.string.change_payment_action)
        breakdownModel.secondaryButtonModel = buttonModel
        priceBreakdownModel = breakdownModel
    }

    override fun onFooterBackClicked()
    {
        super.onFooterBackClicked()
    }

    fun onSecondaryButtonClicked()
    {
        // Reached through the breakdown's secondary button, so changing payment means leaving this
        // screen.
        goBack()
    }

    fun executePurchaseAndContinue(paymentFragment: MBFragment,
                                   onProcessingComplete: MNAction)
    {
        // Logs the bundle and plan names before handing off the purchase.
        Timber.d("Buying Bundle [%s] with selected plan [%s]...", bundle.name, plan.name)

        // The same completion action is passed as both callbacks, so the caller regains navigation
        // whether the purchase succeeds or fails; a purchase then completes onboarding, as the paid
        // tails do.
        PaymentController.buyBundle(
            paymentFragment,
            bundle,
            plan.id,
            null,
            {
                // The completion action runs before onboarding is told of the purchase, so
                // navigation is unlocked first.
                onProcessingComplete.run()
                InternalOnboarding.notifyPlanPurchasedSuccess()
            },
            { onProcessingComplete.run() }
        )
    }

    /**
     * Computed getter, not a cached field, so each read reflects the current
     * InternalOnboarding.paymentInfo.
     */
    val bundle: BundleData
        get() = InternalOnboarding.paymentInfo.bundle

    val plan: PlanData
        get() = InternalOnboarding.paymentInfo.plan

    override fun onSetupHeaderModel(model: InternalOnboardingHeaderModel)
    {
        super.onSetupHeaderModel(model)
        // The super title reuses the base model's fallbackBundleTitle, and the subtitle asks the
        // user to choose payment data.
        model.superTitle = fallbackBundleTitle
        model.subTitle = MNString.fromStringRes(R.string.choose_your_payment_data_text)
    }

    /**
     * The apply block runs on each read, so strategy.canGoBack() is checked again every time; the
     * result is null when the base supplies no footer.
     */
    override val footerModel: InternalOnboardingFooterModel?
        get() = super.footerModel?.apply {
            isBackButtonVisible = strategy.canGoBack()
            isNextButtonVisible = false
        }
}
