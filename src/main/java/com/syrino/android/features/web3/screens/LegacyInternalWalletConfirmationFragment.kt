/*
 * Shows a popup that confirms one already chosen wallet for a token-gated plan and then starts
 * WalletAddActivity. create() stores the plan, bundle, wallet and dismiss handler in the arguments
 * under private keys, and the lazy properties read them back on first use. onSetupComponents fills
 * the email line from the current user and gives the ConfirmWalletComposite the plan, bundle and
 * wallet. It also sets the composite's confirm handler to launch the add-wallet intent. The body
 * shows the intro text, the email text and then the confirm composite, in that order.
 */
package com.syrino.android.features.web3.screens

import android.content.Intent
import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

class LegacyInternalWalletConfirmationFragment : FullComponentFragment(), DisableSpaceContext {

    /**
     * These three throw on first access if their argument is absent, because null is cast to a
     * non-null type.
     */
    val planData by lazy { arguments?.getSerializable(ARGUMENT_PLAN_DATA) as PlanData }
    val bundleData by lazy { arguments?.getSerializable(ARGUMENT_BUNDLE_DATA) as BundleData }
    val walletData by lazy { arguments?.getSerializable(ARGUMENT_WALLET_DATA) as Wallet }

    /**
     * Unlike the other arguments, this one uses a safe cast. A missing or mistyped handler gives
     * null instead of throwing, and that null is passed on to the intent.
     */
    @Suppress("UNCHECKED_CAST")
    val onDismissHandler: MNConsumer<Intent>? by lazy { arguments?.getSerializable(ARGUMENT_ON_DISMISS_HANDLER) as? MNConsumer<Intent> }

    val titleComponent = TitleComponent(TitleModel.createFor(this))

    val emailText = TextComponent(TextModel())

    /**
     * The intro text is fully set up here at construction; the email text is filled in
     * onSetupComponents from the current user.
     */
    val introText = TextComponent(
        TextModel().apply {
            text = MNString.fromStringRes(R.string.nft_about_title)
            styleResourceId = R.style.Typography_Reg2
            color = MNColor.textPrimaryColor
        }
    )

    val confirmWallet = ConfirmWalletComposite(ConfirmWalletModel())

    override fun isPopupNavigation(): Boolean = true

    override fun onSetupComponents()
    {
        withBodyMarginsRes(
            R.dimen.margin_regular,
            R.dimen.margin_regular,
            R.dimen.margin_micro,
            R.dimen.margin_xxlarge
        )

        val titleModel = titleComponent.model
        titleModel.setColorStyle(TitleColorStyle.DEFAULT)
        titleModel.setTitle(R.string.nft_about_title)
        titleModel.toggleBottomDivider(false)
        titleComponent.attachToFragment(this)

        val emailModel = emailText.model
        // Formats the current user's email into the verification message.
        emailModel.text = MNString.fromStringRes(R.string.verification_sent_to, User.current().email)
        emailModel.styleResourceId = R.style.Typography_Reg4
        emailModel.color = MNColor.textSecondaryColor

        // The composite gets the same plan, bundle and wallet that the confirm handler passes to
        // the intent.
        val confirmModel = confirmWallet.model
        confirmModel.plan = planData
        confirmModel.bundle = bundleData
        confirmModel.wallet = walletData
        // Passes true as the matching flag without comparing addresses, unlike the select screen,
        // and forwards the dismiss handler, which may be null.
        confirmModel.onConfirmClickHandler = MNConsumer {
            launchActivityForResult(
                WalletAddActivity.createIntent(requireContext(), planData, bundleData, walletData, true, onDismissHandler)
            )
        }

        addBodyComponent(introText)
        addBodyComponent(emailText)
        addBodyComponent(confirmWallet)
    }

    companion object {
        /**
         * The keys are private, so only create() and the lazy getters in this class read or write
         * them.
         */
        private const val ARGUMENT_PLAN_DATA = "plan_data"
        private const val ARGUMENT_BUNDLE_DATA = "bundle_data"
        private const val ARGUMENT_WALLET_DATA = "wallet_data"
        private const val ARGUMENT_ON_DISMISS_HANDLER = "on_dismiss"

        /**
         * A new fragment has no arguments, so a fresh Bundle is filled. Any value that is not
         * Serializable makes the cast throw ClassCastException before the Bundle is attached.
         */
        fun create(
            plan: PlanData,
            bundle: BundleData,
            wallet: Wallet,
            onDismiss: MNConsumer<Intent>
        ): LegacyInternalWalletConfirmationFragment {
            val fragment = LegacyInternalWalletConfirmationFragment()
            val arguments = fragment.arguments ?: Bundle()
            mapOf(
                ARGUMENT_PLAN_DATA to plan,
                ARGUMENT_BUNDLE_DATA to bundle,
                ARGUMENT_WALLET_DATA to wallet,
                ARGUMENT_ON_DISMISS_HANDLER to onDismiss,
            ).forEach { (key, value) -> arguments.putSerializable(key, value as Serializable) }
            fragment.arguments = arguments
            return fragment
        }
    }

}
