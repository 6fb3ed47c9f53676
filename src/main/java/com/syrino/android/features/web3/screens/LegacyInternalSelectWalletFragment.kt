/*
 * Shows a popup where the user picks one of their linked wallets for a token-gated plan, then
 * hands that choice to WalletAddActivity. create() packs the plan, bundle and dismiss handler into
 * the fragment arguments, and the lazy properties read them back under the same keys on first use.
 * onSetupComponents wires the title, wallet list and confirm button. Selecting a wallet stores it
 * in selectedWallet and enables the button, which starts out disabled; a click on the button
 * builds the add-wallet intent from that wallet and the plan's token-gate address. The add-wallet
 * row instead dismisses the popup and pushes WalletAddScreen.
 */
package com.syrino.android.features.web3.screens

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

@Deprecated(
    "No references remain to this class as Web3 is broken, and has been disabled via " +
        "not allowing the user to get to the screens associated via UI tweaks. This code " +
        "has been retained until a project to either fix or fully remove Web3 is scheduled " +
        "and executed.",
)
class LegacyInternalSelectWalletFragment : FullComponentFragment(), DisableSpaceContext {

    /**
     * Read on first access from the arguments filled by create(). If the argument is missing, null
     * is cast to a non-null type and the access throws, so the fragment must be built through
     * create().
     */
    val planData by lazy { arguments?.getSerializable(ARGUMENT_PLAN_DATA) as PlanData }
    val bundleData by lazy { arguments?.getSerializable(ARGUMENT_BUNDLE_DATA) as BundleData }

    /**
     * Stored under the same key that create() writes. The cast cannot check the generic type
     * argument at runtime, so only the MNConsumer type itself is verified.
     */
    @Suppress("UNCHECKED_CAST")
    val onDismissHandler by lazy { arguments?.getSerializable(ARGUMENT_ON_DISMISS_HANDLER) as MNConsumer<Intent> }

    /**
     * Built during construction, before create() sets the arguments. The title model is tied to
     * this fragment and is configured later in onSetupComponents.
     */
    val titleComponent = TitleComponent(TitleModel.createFor(this))
    val walletsList = WalletsListComposite(WalletsListModel())
    val confirmButton = ButtonComponent(ButtonModel())

    override fun onSetupComponents()
    {
        val titleModel = titleComponent.model
        titleModel.setColorStyle(TitleColorStyle.DEFAULT)
        titleModel.setTitle(R.string.select_wallet)
        titleModel.toggleBottomDivider(false)
        titleComponent.attachToFragment(this)

        confirmButton.withMarginsRes(R.dimen.margin_regular)
        val buttonModel = confirmButton.model
        buttonModel.buttonText = MNString.fromStringRes(R.string.confirm)
        buttonModel.componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
        // The button is marked disabled below and enabled only by the wallet-select handler, so
        // selectedWallet is normally set by the time this runs.
        buttonModel.setOnClickHandler {
            // True only when the selected wallet's address equals the plan's token-gate contract
            // address; with no wallet selected it is false.
            val matchingContractAddress = (selectedWallet?.address == planData.tokenGate.contractAddress)

            val addWalletIntent = WalletAddActivity.createIntent(
                this,
                planData,
                bundleData,
                selectedWallet,
                matchingContractAddress
            )

            launchActivityForResult(addWalletIntent)
        }
        // Starts disabled until a wallet is picked; the select handler further down enables it.
        buttonModel.markDisabled()

        walletsList.withTopMarginRes(R.dimen.margin_medium)
        val listModel = walletsList.model
        // The format arguments fill the string's placeholders in order, tokenAmount first and
        // tokenName second.
        listModel.setIntroText(
            MNString.fromStringRes(
                R.string.nft_must_link_title,
                planData.tokenGate.tokenAmount,
                planData.tokenGate.tokenName
            )
        )
        // Unlinking is turned off on this list, so it only supports picking and adding wallets.
        listModel.setCanUserUnlink(false)
        listModel.setWalletsList(Wallets.create())
        // Each selection overwrites selectedWallet, so the last wallet tapped is the one sent on
        // confirm. Once any wallet has been picked, the button stays enabled.
        listModel.setOnSelectWalletHandler { wallet ->
            selectedWallet = wallet
            confirmButton.model.markEnabled()
        }
        listModel.setOnAddWalletHandler {
            // The popup is dismissed first. Then the add-wallet screen is pushed.
            this.dismiss()
            pushFragment(WalletAddScreen.create())
        }
        // Only records analytics; the navigation happens in the add-wallet handler above.
        listModel.setOnAddWalletClicked {
            LegacyAnalytics.sendEvent("clicked your-setting web3 wallet", "click", "modal", "settings-user-web3-wallets")
        }

        // The list fills the body and the confirm button sits in the footer.
        addBodyComponent(walletsList)
        addFooterComponent(confirmButton)
    }

    /**
     * Body scrolling is off because the list scrolls itself. The two overrides below report the
     * list's scroll state first and fall back to the base class only when the list cannot scroll
     * in that direction.
     */
    override fun canBodyScroll(): Boolean = false

    override fun canScrollDown(): Boolean = walletsList.canScrollDown() || super.canScrollDown()
    override fun canScrollUp(): Boolean = walletsList.canScrollUp() || super.canScrollUp()

    override fun isPopupNavigation(): Boolean = true

    /**
     * Sends the funnel view event after the base setup, each time the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LegacyAnalytics.sendEvent("viewed member_funnel",
            "view",
            "modal",
            "sign_up_token_gated_form_internal"
        )
    }

    companion object {
        const val ARGUMENT_PLAN_DATA = "plan_data"
        const val ARGUMENT_BUNDLE_DATA = "bundle_data"
        const val ARGUMENT_ON_DISMISS_HANDLER = "on_dismiss_handler"

        /**
         * A new fragment has no arguments, so a fresh Bundle is filled. Each value is cast to
         * Serializable, and the cast throws ClassCastException if a value is not. The Bundle is
         * attached only after all three values are stored.
         */
        fun create(
            plan: PlanData,
            bundle: BundleData,
            onDismiss: MNConsumer<Intent>
        ): LegacyInternalSelectWalletFragment {
            val fragment = LegacyInternalSelectWalletFragment()
            val arguments = fragment.arguments ?: Bundle()
            mapOf(
                ARGUMENT_PLAN_DATA to plan,
                ARGUMENT_BUNDLE_DATA to bundle,
                ARGUMENT_ON_DISMISS_HANDLER to onDismiss,
            ).forEach { (key, value) -> arguments.putSerializable(key, value as Serializable) }
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Null until the user picks a wallet in the list; read by the confirm click handler.
     */
    var selectedWallet: Wallet? = null
}
