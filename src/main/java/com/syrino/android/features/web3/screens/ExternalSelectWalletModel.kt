/*
 * Backs the wallet-selection screen. It keeps no wallet of its own but reads and writes the
 * selected wallet and plan in ExternalOnboarding.userCredentials, which the confirmation screen
 * reads later. Header and footer are configured on top of the base models. The footer's Next
 * button depends on whether the stored wallet is not empty, so a real selection must be stored
 * before Next can lead on.
 */
package com.syrino.android.features.web3.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.component.signedinas.onboarding.ExternalSignedInAsOnboardingStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalSelectWalletModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler)
{
    override val headerModel: ExternalOnboardingHeaderModel?
        get() = super.headerModel?.apply {
            superTitle = fallbackHeaderSuperTitle
            subTitle = MNString.fromStringRes(R.string.external_onboarding_select_wallet_header_subtitle)
            avatar = Network.current().lightAvatarUrl
        }

    val signedInModel = ExternalSignedInAsModel().apply {
        componentStyle = ExternalSignedInAsOnboardingStyle()
        onClickHandler = { signOut() }
    }

    override val screen: ExternalOnboardingScreen
        get() = ExternalOnboardingScreen.WALLET_SELECTION

    /**
     * Read live on each access, so changes made to the credentials elsewhere show up here too.
     */
    val plan: PlanData
        get() = ExternalOnboarding.userCredentials.plan

    val selectedWallet: Wallet
        get() = ExternalOnboarding.userCredentials.selectedWallet

    /** Stores the chosen wallet; Next is enabled once a wallet is chosen. */
    fun selectWallet(wallet: Wallet)
    {
        ExternalOnboarding.userCredentials.selectedWallet = wallet
        // If footerModel is null the button state is left alone, but the wallet is still stored.
        footerModel?.isNextButtonEnabled = wallet.isNotEmpty()
    }

    override fun onSetupFooterModel(model: ExternalOnboardingFooterModel)
    {
        super.onSetupFooterModel(model)
        model.isBackButtonVisible = true
        model.isBackButtonEnabled = true
        model.isNextButtonVisible = true
        // Based on the stored wallet, so coming back to this screen after a choice keeps Next
        // enabled.
        model.isNextButtonEnabled = selectedWallet.isNotEmpty()
        model.onNextClickHandler = MNConsumer { goToNextScreen() }
    }
}
