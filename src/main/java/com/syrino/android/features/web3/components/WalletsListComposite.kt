/*
 * The screen sets the intro text, the wallets and the handlers on a WalletsListModel.
 * onSetupComponents builds the adapter and a binder that turns each Wallet into a
 * WalletListItemComposite. The binder copies the list-level unlink flag and style into each row
 * and wires its tap and unlink handlers back to this composite. onPopulateView pushes the model's
 * current text, colors and wallets into the children. onSetupComponents must run before
 * onPopulateView or onItemClickedHandler, because both use walletsListAdapter.
 */
package com.syrino.android.features.web3.components

import androidx.recyclerview.widget.LinearLayoutManager
import app.wallet.callbacks.WalletUnlinkAction
import app.wallet.callbacks.WalletsListConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/**
 * The user's wallets: an intro text, the list of linked wallets (one WalletListItemComposite each)
 * and a link that starts connecting a new wallet. Selecting a row marks its wallet as the only
 * selected one and hands it to the model's select handler.
 */
class WalletsListComposite(model: WalletsListModel)
    : BaseCompositeComponent<WalletsListComposite, WalletsListModel>(model)
{
    private val introComponent = TextComponent(TextModel())
    private val recyclerComponent = RecyclerComponent(RecyclerModel())
    val addWalletComponent = TextComponent(TextModel())

    /** The list's model, as the add-wallet flow reads it. */
    val walletsModel: WalletsListModel get() = model

    /**
     * Assigned only in onSetupComponents; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var walletsListAdapter: LegacyComponentAdapter<Wallet>
        private set

    /**
     * A positive direction checks for content below, and -1 checks for content above.
     */
    fun canScrollDown(): Boolean = recyclerComponent.recycler.canScrollVertically(1)
    fun canScrollUp(): Boolean = recyclerComponent.recycler.canScrollVertically(-1)

    /**
     * Makes [wallet] the only selected wallet of the list and reports it to the select handler.
     */
    fun onItemClickedHandler(itemModel: WalletListItemModel, wallet: Wallet)
    {
        (model.walletsList as? Wallets)?.deselectAllWallets()
        // When walletsList is not a Wallets, the other wallets are not deselected first.
        wallet.isSelected = true
        itemModel.markDirty()
        // The whole list is redrawn, so the row that was selected before now shows as deselected
        // too.
        walletsListAdapter.notifyDataSetChanged()
        // The handler may be unset; the selection is still marked.
        model.onSelectWalletHandler?.accept(wallet)
    }

    override fun onSetupComponents()
    {
        introComponent.withBottomMarginRes(R.dimen.base_margin_medium)
        addWalletComponent.withTopMarginRes(R.dimen.base_margin_medium)
        addWalletComponent.model.apply {
            text = MNString.fromStringRes(R.string.default_connect_wallet_cta)
            // Tapping the connect link goes through WalletsListConsumer case 0, bound to this
            // composite.
            setOnClickHandler(WalletsListConsumer(this@WalletsListComposite, 0))
        }

        // The adapter starts from the list as it is now; onPopulateView hands it any later
        // replacement.
        walletsListAdapter = LegacyComponentAdapter.create(this, model.walletsList, viewContext)
        walletsListAdapter.registerComponentBinder(object : ComponentBinder<Wallet, WalletListItemComposite>
        {
            // Every Wallet binds to this one binder and row type.
            override fun canBind(data: Wallet): Boolean = true

            override fun createComponent() = WalletListItemComposite(WalletListItemModel())

            override fun populateComponent(component: WalletListItemComposite, data: Wallet)
            {
                val composite = this@WalletsListComposite
                val itemModel = component.model
                itemModel.wallet = data
                // Copied at bind time, so a change to canUserUnlink shows once the rows are bound
                // again, as in onPopulateView.
                itemModel.canUnlink = composite.model.canUserUnlink
                itemModel.style = composite.model.style.getWalletListItemStyle(composite.themeContext)
                // The handlers capture this bind's model and wallet; when a recycled row is bound
                // again they are replaced.
                itemModel.onItemClickedHandler = MNAction { composite.onItemClickedHandler(itemModel, data) }
                // The list's click callback runs first, if set, and then WalletUnlinkAction
                // performs the unlink for this row's wallet.
                itemModel.onUnlinkClickedHandler = MNAction {
                    composite.model.onUnlinkWalletClicked?.run()
                    WalletUnlinkAction(composite, itemModel, data).run()
                }
                // Without this, a recycled row could keep showing the previous wallet.
                itemModel.markDirty()
            }
        })

        recyclerComponent.model.apply {
            adapter = walletsListAdapter
            layoutManager = LinearLayoutManager(viewContext)
            // The list is not refreshed by swiping.
            isSwipeToRefreshEnabled = false
        }

        addComponent(introComponent)
        addComponent(recyclerComponent)
        // Children are added in this order: intro, list, then the connect link.
        addComponent(addWalletComponent)
    }

    override fun onPopulateView()
    {
        val style = model.style
        introComponent.model.apply {
            text = model.introText
            color = style.computeIntroTextColor(themeContext)
            markDirty()
        }
        addWalletComponent.model.apply {
            color = style.computeAddButtonColor(themeContext)
            markDirty()
        }
        // Points the adapter at the model's current list, in case setWalletsList replaced it since
        // setup.
        walletsListAdapter.updateSource(model.walletsList)
        walletsListAdapter.notifyDataSetChanged()
    }

    override fun onRenderLayout() { }
}
