/*
 * Handles two events of the internal wallet selection screen, chosen by action: choosing a wallet
 * stores it on the fragment and enables the continue button, and a later continue click opens the
 * confirmation dialog for that stored wallet.
 */
package wallet

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.internal.InternalSelectWalletFragment
import com.syrino.android.features.web3.screens.internal.InternalWalletConfirmationFragment
import java.io.Serializable

/**
 * Action 0 handles a click on the continue button; any other action handles the choice of a wallet.
 */
class WalletSelectCallback(
    val fragment: InternalSelectWalletFragment,
    val action: Int
) : MNConsumer<Any>, Serializable
{
    override fun acceptThrows(value: Any)
    {
        when (action)
        {
            0 ->
            {
                LegacyAnalytics.sendEvent(
                    "clicked member_funnel", "click", "member_funnel", "bundle_buy_crypto_wallet_form_internal_go_to_confirmation_screen"
                )

                // With no wallet chosen yet, the click only sends the analytics event.
                val wallet = fragment.selectedWallet
                if (wallet != null) InternalWalletConfirmationFragment.create(
                    fragment.planData,
                    fragment.bundleData,
                    wallet,
                    fragment.onDismissHandler
                ).show()
            }
            else ->
            {
                // Any value that is not a Wallet throws ClassCastException here.
                val card = value as Wallet

                fragment.selectedWallet = card

                // The !! throws when the button's model is null.
                fragment.continueButton.model!!.run {
                    markEnabled()
                    markDirty()
                }
            }
        }
    }
}
