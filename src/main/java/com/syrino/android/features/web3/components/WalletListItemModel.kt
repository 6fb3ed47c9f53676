package com.syrino.android.features.web3.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.web3.components.styles.BaseWalletListItemStyle
import com.syrino.android.features.web3.components.styles.InternalWalletListItemStyle
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * One row of the wallets list: the wallet it shows, whether its unlink button is offered, and the
 * handlers for tapping the row and its unlink button.
 */
class WalletListItemModel : BaseComponentModel<WalletListItemModel>()
{
    var wallet: Wallet = Wallet()
    var canUnlink = true
    var style: BaseWalletListItemStyle = InternalWalletListItemStyle()

    var onItemClickedHandler: MNAction? = null
    var onUnlinkClickedHandler: MNAction = MNAction { }
}
