/*
 * Shows a popup that lists the user's Web3 wallets and lets them add or unlink one, sending
 * analytics on view and on each button click. onSetupComponents configures the title, background
 * and wallet list. Adding goes to a pushed WalletAddScreen, and unlinking goes to a
 * CallbackDispatcher built from this fragment. Scrolling is left to the list, and the base class
 * is consulted only when the list cannot scroll.
 */
package com.syrino.android.features.web3.screens

import android.os.Bundle
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

class WalletManagementFragment : FullComponentFragment(), DisableSpaceContext {

    val titleComponent = TitleComponent(TitleModel.createFor(this))
    val walletsList = WalletsListComposite(WalletsListModel())

    override fun isPopupNavigation(): Boolean = true

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // The view event is sent after the base class has set up the view.
        super.onViewCreated(view, savedInstanceState)
        LegacyAnalytics.sendEvent("viewed your-setting web3 wallet",
            "view",
            "modal",
            "settings-user-web3-wallets"
        )
    }

    override fun onSetupComponents()
    {
        val titleModel = titleComponent.model
        titleModel.setTitle(R.string.web_3_wallet_title)
        titleModel.setColorStyle(TitleColorStyle.DEFAULT)
        titleModel.toggleBottomDivider(false)
        titleComponent.attachToFragment(this)

        setBackgroundColorRes(R.color.white_smoke)

        val listModel = walletsList.model
        listModel.setIntroText(MNString.fromStringRes(R.string.web_3_wallet_desc))
        listModel.setWalletsList(Wallets.create())
        // Unlike the select screen, this popup is not dismissed before the add screen is pushed.
        listModel.setOnAddWalletHandler {
            pushFragment(WalletAddScreen.create())
        }
        // The click handlers only send analytics; the add and unlink work is done by the handlers
        // set beside them.
        listModel.setOnAddWalletClicked {
            LegacyAnalytics.sendEvent("clicked your-setting web3 wallet add",
                "click",
                "modal",
                "settings-user-web3-wallets"
            )
        }
        // Unlinks the wallet on the server; the list's completion action runs on success and failure.
        listModel.setOnUnlinkWalletHandler(app.dispatch3.CallbackDispatcher(this, 22))
        listModel.setOnUnlinkWalletClicked {
            LegacyAnalytics.sendEvent("clicked your-setting web3 wallet remove",
                "click",
                "modal",
                "settings-user-web3-wallets"
            )
        }

        addBodyComponent(walletsList)
    }

    /**
     * The body does not scroll. Scroll checks ask the wallet list first and fall back to the base
     * class only when the list reports that it cannot scroll.
     */
    override fun canBodyScroll(): Boolean = false

    override fun canScrollDown(): Boolean = walletsList.canScrollDown() || super.canScrollDown()
    override fun canScrollUp(): Boolean = walletsList.canScrollUp() || super.canScrollUp()

}
