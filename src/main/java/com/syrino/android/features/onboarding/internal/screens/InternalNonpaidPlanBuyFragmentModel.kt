/*
 * Drives the nonpaid-plan purchase screen: it reads the bundle and plan from
 * InternalOnboarding.paymentInfo, asks PaymentController to buy the bundle, and reports through
 * the fragment's completion action or an error dialog. Success and navigation are split: the
 * completion action only changes the spinner, and the spinner model's checked-state handler calls
 * goForward. On failure the dialog either goes back to the previous screen or reruns the same
 * purchase. No header or footer is shown.
 */
package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.norvinor.NorviNorModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.SpinnerView

import app.ui.widgets.TextModelFactory

import timber.log.Timber

class InternalNonpaidPlanBuyFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler) {

    val message = MNString.fromStringRes(R.string.onboarding_payments_nonpaid_plan_message)

    override val screen = InternalOnboardingScreen.NONPAID_PLAN_BUY

    /**
     * Read from the shared paymentInfo on every access rather than stored, so it follows any later
     * change there.
     */
    val plan: PlanData
        get() = InternalOnboarding.paymentInfo.plan

    val bundle: BundleData
        get() = InternalOnboarding.paymentInfo.bundle

    // region Components
    val titleViewModel = TextModelFactory.fromStyle(R.style.TextViewStyle_Body2).apply {
        color = MNColor.textSecondaryColor
        horizontalAnchor = HorizontalAlignment.CENTER
        text = message
    }

    val spinnerViewModel = NorviNorModel().apply {
        color = SpinnerView.Color.DARK
        // The spinner starts turning as soon as the model is created, before any purchase call.
        spin()
        // This is where navigation happens: the purchase callback only updates the spinner, and
        // this handler moves forward once it reaches its checked state.
        setOnEnteredCheckedStateHandler { advance() }
    }
    // endregion

    override val headerModel: InternalOnboardingHeaderModel?
        get() = null
    override val footerModel: InternalOnboardingFooterModel?
        get() = null

    /**
     * The dialog cannot be dismissed without choosing: the first callback returns to the previous
     * screen, the second reruns executePurchaseAndContinue with the same fragment and action, so a
     * retry ends the same way as a first attempt.
     */
    fun showPurchaseError(error: CommandError, nonpaidFragment: MBFragment, onProcessingComplete: MNAction) {
        DialogUtil.showUndismissableError(
            MNString.fromStringRes(R.string.purchase_failed_message),
            error,
            MNString.fromStringRes(R.string.dismiss),
            MNString.fromStringRes(R.string.try_again),
            { returnToBilling() },
            { executePurchaseAndContinue(nonpaidFragment, onProcessingComplete) }
        )
    }

    /** The purchase went through and the spinner shows its check: on to the next screen. */
    private fun advance() = goForward()

    /** Leaves the failed purchase for the screen before it, where the plan was picked. */
    private fun returnToBilling() = goBack()

    fun executePurchaseAndContinue(nonpaidFragment: MBFragment, onProcessingComplete: MNAction) {
        Timber.d("Buying Bundle [%s] with selected plan [%s]...", bundle.name, plan.name)

        // The plan is passed by id and the bundle whole; success only runs the caller's action,
        // and a failure goes to the retry dialog.
        PaymentController.buyBundle(
            nonpaidFragment,
            bundle,
            plan.id,
            null,
            { onProcessingComplete.run() },
            { error -> showPurchaseError(error, nonpaidFragment, onProcessingComplete) }
        )
    }
}
