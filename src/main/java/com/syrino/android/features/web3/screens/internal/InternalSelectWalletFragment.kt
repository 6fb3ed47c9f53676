/*
 * Shows a popup onboarding step that lists the user's wallets under an intro built from the plan's
 * token gate, and moves on as soon as a wallet is chosen or added. create packs the plan, bundle
 * and dismiss handler into the argument Bundle as Serializable values, and the lazy properties
 * read them back by the same keys. onSetupComponents wires the title, list and footer button. The
 * list callbacks and the button all go through selectWallet, which records the choice, enables the
 * button and pushes the confirmation screen with the same plan, bundle and handler.
 */
package com.syrino.android.features.web3.screens.internal

import com.syrino.android.app.navigation.FragmentNavigator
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
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.BaseInternalOnboardingFragment
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import java.io.Serializable

/**
 * Prompts the user to select an existing wallet or add a new wallet.
 */
class InternalSelectWalletFragment : BaseInternalOnboardingFragment<InternalSelectWalletFragmentModel>() {

    companion object {
        const val ARGUMENT_PLAN_DATA = "plan_data"
        const val ARGUMENT_BUNDLE_DATA = "bundle_data"
        const val ARGUMENT_ON_DISMISS_HANDLER = "on_dismiss_handler"

        /**
         * Each value is cast to Serializable before it is stored, so passing a value that does not
         * implement it throws ClassCastException here. Any Bundle the new fragment already has is
         * reused, and otherwise a fresh one is created.
         */
        fun create(plan: PlanData, bundle: BundleData, onDismiss: MNConsumer<Intent>): InternalSelectWalletFragment {
            val fragment = InternalSelectWalletFragment()
            val arguments = fragment.arguments ?: Bundle()
            mapOf(
                ARGUMENT_PLAN_DATA to plan,
                ARGUMENT_BUNDLE_DATA to bundle,
                ARGUMENT_ON_DISMISS_HANDLER to onDismiss
            ).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Resolved on first access through requireArguments, which throws if no arguments are set. The
     * key must match the one written in create.
     */
    val planData: PlanData by lazy {
        requireArguments().getSerializable(ARGUMENT_PLAN_DATA) as PlanData
    }
    val bundleData: BundleData by lazy {
        requireArguments().getSerializable(ARGUMENT_BUNDLE_DATA) as BundleData
    }
    @Suppress("UNCHECKED_CAST")
    val onDismissHandler: MNConsumer<Intent> by lazy {
        // Generics are erased, so this cast checks only the raw MNConsumer type and not the Intent
        // type argument.
        requireArguments().getSerializable(ARGUMENT_ON_DISMISS_HANDLER) as MNConsumer<Intent>
    }

    /**
     * Holds the last wallet passed to selectWallet. The continue button reads it at click time, so
     * tapping the button reopens confirmation for that same wallet.
     */
    var selectedWallet: Wallet? = null

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    val walletsList = WalletsListComposite(WalletsListModel())
    val continueButton = ButtonComponent(ButtonModel())

    override fun onSetupViewModel(): InternalSelectWalletFragmentModel {
        return InternalSelectWalletFragmentModel(this)
    }

    /**
     * The body does not scroll itself, so the two checks below report the list's own scroll state
     * first and fall back to the base class only when the list cannot move.
     */
    override fun canBodyScroll(): Boolean {
        return false
    }

    override fun canScrollDown(): Boolean {
        return walletsList.canScrollDown() || super.canScrollDown()
    }

    override fun canScrollUp(): Boolean {
        return walletsList.canScrollUp() || super.canScrollUp()
    }

    override fun isPopupNavigation(): Boolean {
        return true
    }

    override fun onSetupComponents() {
        titleComponent.apply {
            model.apply {
                colorStyle = TitleColorStyle.DEFAULT
                setTitle(R.string.select_wallet_title)
                toggleBottomDivider(false)
            }
            attachToFragment(this@InternalSelectWalletFragment)
        }

        continueButton.apply {
            withMarginsRes(R.dimen.mainMargins)

            model.apply {
                buttonText = MNString.fromStringRes(R.string.continue_action)
                componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
                // selectedWallet is read when the click happens, not at setup. While it is still
                // null, selectWallet ignores the call, so the button does nothing.
                setOnClickHandler { selectWallet(selectedWallet) }
                // start disabled
                markDisabled()
            }
        }

        walletsList.apply {
            withTopMarginRes(R.dimen.desiredMarginLarge)

            model.apply {
                // Formats the intro with the token amount and token name from the plan's token
                // gate. Reading planData here forces its lazy lookup, so arguments must already be
                // set when components are set up.
                introText = MNString.fromStringRes(R.string.select_wallet_intro, planData.tokenGate.tokenAmount, planData.tokenGate.tokenName)
                canUserUnlink = false
                // Inside this apply block, walletsList means the model's list. The add-wallet
                // handler below takes its last element when the handler fires, so a newly added
                // wallet is expected at the end. On an empty list it gets null, and nothing
                // happens.
                walletsList = Wallets.create()
                // when a wallet is selected, it is stored and we move onto the next screen
                setOnSelectWalletHandler { wallet ->
                    selectWallet(wallet)
                }
                // when a wallet is added, select it
                setOnAddWalletHandler { selectWallet(walletsList.lastOrNull()) }
                setOnAddWalletClicked { }
            }
        }

        // The list goes into the body and the continue button into the footer.
        addBodyComponent(walletsList)
        addFooterComponent(continueButton)
    }

    /**
     * A null argument is ignored completely: nothing is stored, the button stays as it is and
     * nothing is shown. Otherwise every call pushes a new confirmation fragment, even for the same
     * wallet again. The parameter shadows the property, which is why the assignment uses this.
     */
    private fun selectWallet(selectedWallet: Wallet?) {
        selectedWallet?.let {
            this.selectedWallet = it
            continueButton.model.markEnabled()
            FragmentNavigator.showFragment(InternalWalletConfirmationFragment.create(planData, bundleData, it, onDismissHandler))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent after the base class has set up the view. It fires again each time the view is
        // created.
        LegacyAnalytics.sendEvent("viewed member_funnel", "view", "modal", "sign_up_token_gated_form_internal")
    }
}
