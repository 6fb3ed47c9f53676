/*
 * Shows the wallet-selection step of external onboarding, with a wallets list in the body and a
 * signed-in-as component in the footer. When the user picks a wallet, the list's select handler
 * passes it to the view model, which stores it in the shared onboarding credentials, and the
 * fragment then refreshes from the view model. Adding a new wallet is dispatched as an onboarding
 * event instead of being handled here.
 */
package com.syrino.android.features.web3.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsComponent
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.components.styles.OnboardingWalletsListStyle

class ExternalSelectWalletFragment : BaseExternalOnboardingComponentFragment<ExternalSelectWalletModel>()
{
    /**
     * Created together with its model when the fragment is constructed, but the model is only
     * filled in onSetupComponents.
     */
    val walletsListComposite = WalletsListComposite(WalletsListModel())

    override fun onSetupViewModel(): ExternalSelectWalletModel = ExternalSelectWalletModel(this)

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        AppUtil.hideKeyboard()
        AppUtil.clearCurrentFocus()

        walletsListComposite.model.apply {
            // The intro text is formatted from the plan's token gate amount and name, in that
            // order.
            introText = MNString.fromStringRes(
                R.string.external_onboarding_select_wallet_intro_template,
                viewModel.plan.tokenGate.tokenAmount,
                viewModel.plan.tokenGate.tokenName
            )
            walletsList = Wallets.create()
            canUserUnlink = false
            setOnAddWalletHandler(MNAction {
                onExternalOnboardingEvent.dispatchWithParam(OnboardingEvent.CONNECT_NEW_WALLET)
            })
            style = OnboardingWalletsListStyle()
            onSelectWalletHandler = MNConsumer {
                viewModel.selectWallet(it)
                // Refreshes from the view model so that the Next button shows the enabled state
                // that selectWallet just set.
                onViewModelUpdated()
            }
        }

        addBodyComponent(walletsListComposite)
    }

    override fun onSetupFooterComponents()
    {
        super.onSetupFooterComponents()

        val signedInAs = ExternalSignedInAsComponent(viewModel.signedInModel)

        addFooterComponent(signedInAs)

        signedInAs.withVerticalMarginRes(R.dimen.x4)
    }
}
