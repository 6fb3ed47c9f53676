/*
 * Runs the add-wallet flow of a WalletsListComposite. Kind 0 handles the add-wallet text click: it
 * runs the optional model hook, then shows the add wallet dialog with a kind 1 instance as the
 * choice callback. That instance receives the chosen WalletProvider and builds the matching
 * connector. It then starts a handshake, or opens the provider's Play Store page when the
 * provider's app is missing.
 */
package app.wallet.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.connection.coinbase.CoinbaseConnector
import com.syrino.android.features.web3.connection.metamask.MetamaskConnector
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.utils.DialogUtil
import handshakecallbacks.HandshakeCallback
import app.callbacks.ConversationCallback
import java.io.Serializable

/** Handlers of [WalletsListComposite]: 0 opens the add wallet dialog, any other [kind] connects the chosen provider. */
class WalletsListConsumer(
    val composite: WalletsListComposite,
    val kind: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(view: Any?) {
        with(composite) {
            when (kind) {
                0 -> {
                    val v = view as TextModel
                    model.onAddWalletClicked?.run()
                    // The new instance shares this composite, so the provider choice later uses
                    // the same viewContext and model.
                    DialogUtil.showAddWalletDialog(WalletsListConsumer(this, 1))
                }
                else -> {
                    val provider = view as WalletProvider
                    // Each provider maps to its own connector; only the Coinbase connector is
                    // built without viewContext.
                    val connector = when (provider) {
                        WalletProvider.METAMASK -> MetamaskConnector(viewContext)
                        WalletProvider.COINBASE -> CoinbaseConnector()
                        WalletProvider.WALLET_CONNECT -> WalletConnectConnector(viewContext)
                    }

                    // A provider without a package needs no installed app
                    val isAppInstalled = provider.getPackage().isEmpty() || OsUtil.isAppInstalled(provider.getPackage())

                    // The connector is built before this check, even when it goes unused because
                    // the app is missing.
                    if (isAppInstalled) {
                        // The handshake runs on the composite's viewContext, with callbacks built
                        // for the chosen provider.
                        connector.performHandshake(
                            viewContext,
                            ConversationCallback(provider, this, 10),
                            HandshakeCallback(2)
                        )
                    } else {
                        // This is reached only for a provider whose package is set but not
                        // installed, so no handshake starts.
                        AppUtil.launchPlayStorePage(provider.getPackage())
                    }
                }
            }
        }
    }
}
