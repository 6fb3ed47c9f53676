/*
 * View model for the payment confirmation screen. It exposes the bundle and plan from the shared
 * onboarding credentials and a PriceBreakdownModel set up with click analytics for buying and for
 * picking a different plan. It also sets up header text and a footer that shows the back button
 * only when the strategy can go back. executePurchaseAndContinue buys the bundle: success runs the
 * caller's callback, and failure hides the spinner and offers retry, which calls the method again,
 * or cancel, which restores the purchase button and checkbox UI. beginMoreBuyingOptions switches
 * to the PLAN_MODIFICATION strategy.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.OnboardingClickAnalyticsEventModel
import com.syrino.android.app.analytics.OnboardingViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.components.PriceBreakdownModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber

class ExternalPaymentFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    //region properties

    override val screen = ExternalOnboardingScreen.PAYMENT_CONFIRMATION

    override val viewScreenAnalyticsEventModel = OnboardingViewScreenAnalyticsEventModel(
        ViewScreenEvent.PAYMENT_CONFIRM,
        ObjectType.MEMBER_FUNNEL
    )

    /**
     * Recomputed on every read: the base footer model is adjusted in place, and a null base model
     * stays null.
     */
    override val footerModel: ExternalOnboardingFooterModel?
        get() = super.footerModel?.apply {
            isBackButtonVisible = strategy.canGoBack()
            isNextButtonVisible = false
        }

    val bundle: BundleData
        get() = ExternalOnboarding.userCredentials.bundle

    /**
     * Assigned in the init block below, so the shared credentials must already hold a plan when
     * this model is constructed.
     */
    val priceBreakdownModel: PriceBreakdownModel

    val  plan : PlanData
        get() = ExternalOnboarding.userCredentials.plan

    /**
     * Starts as an empty CustomerData; the fragment reads it when it builds the price breakdown
     * payload.
     */
    var customerData =  CustomerData()

    //endregion

    override fun onFooterBackClicked() {
        super.onFooterBackClicked()
    }

    //region init

    init {
        // The plan id is turned into a string and captured for the buy-click analytics at
        // construction; a plan chosen later is not reflected in that event.
        priceBreakdownModel =
            PriceBreakdownModel().apply {
            showSignedInAsButton = true
            purchaseButtonModel.clickAnalyticsEventModel = OnboardingClickAnalyticsEventModel(
                ClickEvent.BUY,
                ObjectType.MEMBER_FUNNEL,
                ObjectType.FINANCE_PAYMENTS_PLAN,
                plan.id.toString()
            )
            secondaryButtonModel.clickAnalyticsEventModel = OnboardingClickAnalyticsEventModel(
                ClickEvent.SELECT_DIFFERENT_PLAN,
                ObjectType.MEMBER_FUNNEL
            )
        }
    }

    //endregion

    //region overrides

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)
        // The super title is the base model's fallback, which replaces whatever the base setup put
        // there.
        model.superTitle = fallbackHeaderSuperTitle
        model.subTitle = MNString.fromStringRes(2131953728)
    }


    /**
     * The keyboard is hidden and focus cleared before the strategy changes, so neither carries
     * over into the plan modification flow.
     */
    fun beginMoreBuyingOptions() {
        AppUtil.hideKeyboard()
        AppUtil.clearCurrentFocus()
        Timber.d("Beginning More Buying Options Alternate Flow...")
        beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION)
    }

    fun executePurchaseAndContinue(paymentFragment: MBFragment, onProcessingComplete: MNAction) {
        Timber.d("Buying Bundle [%s] with selected plan [%s]...", bundle.name, plan.name)
        // No wallet is passed. On error the spinner is hidden first, so only the retry dialog
        // remains on screen. Cancelling brings back the purchase button and checkbox UI and hides
        // the almost-done message, returning the breakdown to its pre-purchase state.
        PaymentController.buyBundle(
            handler = paymentFragment,
            bundle = bundle,
            planId = plan.id,
            wallet = null,
            onSuccess = {
                onProcessingComplete.run()
            },
            onError = { error ->
                priceBreakdownModel.showSpinner = false
                PaymentUtils.showBundleRetryError(
                    error = error,
                    retryAction = { executePurchaseAndContinue(paymentFragment, onProcessingComplete) },
                    cancelAction = {
                        priceBreakdownModel.showPurchaseButton = true
                        priceBreakdownModel.showCheckboxUi = true
                        priceBreakdownModel.showAlmostDoneMessage = false
                    }
                )
            }
        )
    }

    //endregion
}
