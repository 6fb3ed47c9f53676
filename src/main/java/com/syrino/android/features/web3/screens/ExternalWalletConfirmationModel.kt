/*
 * Backs the confirm-wallet screen. Plan, bundle and wallet are read live from
 * ExternalOnboarding.userCredentials, and the wallet is the one the selection screen stored.
 * beginAccess hands these values to PaymentController.buyBundle along with the fragment and passes
 * the callbacks through. The header gets the fallback super-title and a confirmation subtitle, and
 * the footer's Next button is hidden because confirming happens in the screen body.
 */
package com.syrino.android.features.web3.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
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
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment

class ExternalWalletConfirmationModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler)
{
    override val screen: ExternalOnboardingScreen
        get() = ExternalOnboardingScreen.WALLET_CONFIRMATION

    fun beginAccess(fragment: MBFragment, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        // Bundle, plan id and wallet are read when this call runs, not when the screen was set up;
        // onSuccess is wrapped in a lambda while onError is passed on as given.
        PaymentController.buyBundle(fragment, bundle, plan.id, wallet, { onSuccess.run() }, onError)
    }

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel)
    {
        super.onSetupHeaderModel(model)
        model.superTitle = fallbackHeaderSuperTitle
        model.subTitle = MNString.fromStringRes(R.string.external_onboarding_wallet_confirmation_header_subtitle)
    }

    override val footerModel: ExternalOnboardingFooterModel?
        get() = super.footerModel?.apply {
            // Applied on every read of the property, so Next stays hidden however often the footer
            // is fetched.
            isNextButtonVisible = false
        }

    val plan: PlanData
        get() = ExternalOnboarding.userCredentials.plan

    val bundle: BundleData
        get() = ExternalOnboarding.userCredentials.bundle

    val wallet: Wallet
        get() = ExternalOnboarding.userCredentials.selectedWallet
}
