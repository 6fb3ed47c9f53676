/*
 * Shows the confirm-wallet step, a composite filled with the plan, bundle and wallet from the view
 * model. Its confirm button dispatches CONFIRM_WALLET, which this fragment catches in
 * onOnboardingEvent to start the purchase through the view model. Other events, including the BACK
 * sent by the other-buying-options link, go to the base class.
 */
package com.syrino.android.features.web3.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.components.styles.ExternalOnboardingConfirmWalletStyle
import com.syrino.android.models.utils.ToastUtil

class ExternalWalletConfirmationFragment : BaseExternalOnboardingComponentFragment<ExternalWalletConfirmationModel>()
{
    private val confirmWalletComposite = ConfirmWalletComposite(ConfirmWalletModel())

    override fun onSetupViewModel(): ExternalWalletConfirmationModel = ExternalWalletConfirmationModel(this)

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        confirmWalletComposite.model.apply {
            // These values are taken from the view model once, here at component setup.
            plan = viewModel.plan
            bundle = viewModel.bundle
            wallet = viewModel.wallet
            style = ExternalOnboardingConfirmWalletStyle()
            shouldShowSignedInAs = true
            onConfirmClickHandler = MNConsumer {
                // Whatever the composite passes to this consumer is forwarded under UPDATED_WALLET
                // so that the error path can run it later.
                onExternalOnboardingEvent.dispatchWithParam(OnboardingEvent.CONFIRM_WALLET, mapOf(OnboardingEvent.ParamKey.UPDATED_WALLET to it))
            }
            onSeeOtherBuyingOptionsClickHandler = MNAction {
                onExternalOnboardingEvent.dispatch(OnboardingEvent.BACK)
            }
        }

        addBodyComponent(confirmWalletComposite)
    }

    /**
     * Confirming buys the plan with the selected wallet and moves on; on an error the composite's
     * confirm button (sent along under UPDATED_WALLET) is enabled again.
     */
    override fun onOnboardingEvent(event: OnboardingEvent, params: Map<OnboardingEvent.ParamKey, Any?>)
    {
        if (event != OnboardingEvent.CONFIRM_WALLET)
        {
            super.onOnboardingEvent(event, params)
            return
        }
        viewModel.beginAccess(
            this,
            MNAction { viewModel.goForward() },
            MNConsumer { error ->
                (params[OnboardingEvent.ParamKey.UPDATED_WALLET] as? MNAction)?.run()
                ToastUtil.showError(error)
            }
        )
    }
}
