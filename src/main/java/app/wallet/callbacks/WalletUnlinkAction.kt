/*
 * Unlinks a wallet through a chain of actions, each creating the next. Step 0 marks the item busy
 * and shows a confirmation dialog whose confirm action is step 1. Step 1 passes the wallet to the
 * composite's unlink handler with step 2 as its completion. Step 2 removes the wallet from the
 * list and the adapter and marks the item idle. Only step 2 calls markIdle here.
 */
package app.wallet.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.WalletListItemModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch8.IndexedAction
import java.io.Serializable

/**
 * Steps of unlinking a wallet: 0 asks for confirmation, 1 hands the wallet to the
 * unlink handler, any other [kind] removes it from the list once unlinked.
 */
class WalletUnlinkAction(
    val composite: WalletsListComposite,
    val wallet: Wallet,
    val itemModel: WalletListItemModel,
    val kind: Int
) : MNAction, Serializable {
    /**
     * Starts the chain at step 0. Note that itemModel comes before wallet here, unlike in the
     * primary constructor.
     */
    constructor(
        composite: WalletsListComposite,
        itemModel: WalletListItemModel,
        wallet: Wallet
    ) : this(
        composite,
        wallet,
        itemModel,
        0
    )

    override fun runThrows() {
        with(composite) {
            when (kind) {
                0 -> {
                    itemModel.markBusy()
                    DialogUtil.showUnlinkWalletDialog(wallet.isActive(),
                        WalletUnlinkAction(this, wallet, itemModel, 1),
                        IndexedAction(itemModel, 16)
                    )
                }
                1 -> {
                    // If no handler is set, step 2 is never created from here.
                    model.onUnlinkWalletHandler?.accept(wallet, WalletUnlinkAction(this, wallet, itemModel, 2))
                }
                else -> {
                    // The position is looked up when step 2 runs, not at step 0, so it reflects
                    // the list as it is after the handler.
                    val index = model.walletsList.getItemPosition(wallet)
                    // A negative index means the wallet is no longer listed. Removal and
                    // notification are skipped, but the item is still marked idle. For example, a
                    // wallet found at 3 is removed and row 3 is notified.
                    if (index >= 0) {
                        (model.walletsList as Wallets).removeWallet(wallet)
                        // The index was taken before removal, so it names the row that just
                        // disappeared.
                        walletsListAdapter.notifyItemRemoved(index)
                    }
                    itemModel.markIdle()
                }
            }
        }
    }
}
