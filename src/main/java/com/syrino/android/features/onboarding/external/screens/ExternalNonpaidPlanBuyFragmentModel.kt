/*
 * View model for an onboarding screen that buys the bundle and plan held in the shared onboarding
 * credentials while showing a spinner and a centred title. executePurchaseAndContinue calls
 * PaymentController.buyBundle and runs the caller's completion callback on success and on error.
 * On error it then opens an undismissable dialog whose retry re-enters the purchase with the same
 * fragment and callback. The spinner's checked-state handler starts the completion action on the
 * next frame, and bundle and plan are read from the credentials on every access.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.norvinor.NorviNorModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import app.ui.widgets.TextModelFactory

class ExternalNonpaidPlanBuyFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler) {

    //region Properties


    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.NONPAID_PLAN_BUY

    override val headerModel: ExternalOnboardingHeaderModel? = null

    override val footerModel: ExternalOnboardingFooterModel? = null

    /**
     * A getter rather than a stored value, so each purchase attempt, retries included, uses
     * whatever bundle the shared credentials hold at that moment; the same applies to plan below.
     */
    val bundle: BundleData
        get() = ExternalOnboarding.userCredentials.bundle

    val plan: PlanData
        get() = ExternalOnboarding.userCredentials.plan

    val titleViewModel: TextModel = TextModelFactory.h1TitleSemiBold(2132017817).apply {
        color = MNColor.textPrimaryColor
        horizontalAnchor = HorizontalAlignment.CENTER
        text = MNString.fromStringRes(2131954227)
    }

    /**
     * The spinner starts spinning as soon as the model is built; once it enters its checked state,
     * completion starts on the next frame with forwarding set to true.
     */
    val spinnerViewModel: NorviNorModel = NorviNorModel().apply {
        spin()
        onEnteredCheckedStateHandler = MNConsumer {
            completionActionStrategy.startCompletionOnNextFrameWithForwarding(true)
        }
    }

    //endregion

    //region Logic


    fun executePurchaseAndContinue(nonpaidFragment: MBFragment, onProcessingComplete: MNAction) {
        Timber.d("Buying Bundle [%s] with selected plan [%s]...", bundle.name, plan.name)

        // No wallet is passed. The error branch runs onProcessingComplete before showing the
        // dialog, so the caller is told processing ended even though the purchase failed and may
        // be retried.
        PaymentController.buyBundle(
            handler = nonpaidFragment,
            bundle = bundle,
            planId = plan.id,
            wallet = null,
            onSuccess = {
                onProcessingComplete.run()
            },
            onError = { error ->
                onProcessingComplete.run()
                showPurchaseError(error, nonpaidFragment, onProcessingComplete)
            }
        )
    }

    fun showPurchaseError(error: CommandError, nonpaidFragment: MBFragment, onProcessingComplete: MNAction) {
        // Retrying calls executePurchaseAndContinue again with the same arguments, so a repeated
        // failure leads to another dialog, with no limit on attempts.
        val tryAgainAction = MNAction { executePurchaseAndContinue(nonpaidFragment, onProcessingComplete) }
        // Cancelling stops the spinner without completing and leaves this screen.
        val cancelAction = MNAction { spinnerViewModel.reset(); goBack() }

        // The user can't dismiss the dialog, so the only ways out are cancel or try again; the two
        // labels are passed in the same cancel-then-retry order as the two actions.
        DialogUtil.showUndismissableError(
            MNString.fromStringRes(2131951650),
            error,
            MNString.fromStringRes(R.string.cancel),
            MNString.fromStringRes(2131952010),
            cancelAction,
            tryAgainAction
        )
    }


    //endregion


}
