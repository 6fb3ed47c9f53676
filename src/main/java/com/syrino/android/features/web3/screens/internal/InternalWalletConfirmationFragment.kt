/*
 * Shows the popup step where the user confirms the chosen wallet. It shows a header, a line with
 * the current user's email and a confirmation component that receives the plan, bundle and wallet.
 * create stores its four inputs under string keys that the lazy properties read back, so the keys
 * in both places must stay equal. The dismiss handler is stored under "on_dismiss", not the
 * selection screen's key. Confirming passes an empty Intent to that handler, which hands control
 * back to whoever supplied it.
 */
package com.syrino.android.features.web3.screens.internal

import android.content.Intent
import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.BaseInternalOnboardingFragment
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import java.io.Serializable

class InternalWalletConfirmationFragment : BaseInternalOnboardingFragment<InternalWalletConfirmationFragmentModel>() {

    companion object {
        /**
         * Every value is cast to Serializable, so a plan, bundle, wallet or handler that does not
         * implement it throws here. The wallet is stored as an argument, not kept as a live
         * reference.
         */
        fun create(plan: PlanData, bundle: BundleData, wallet: Wallet, onDismiss: MNConsumer<Intent>): InternalWalletConfirmationFragment {
            val fragment = InternalWalletConfirmationFragment()
            val arguments = fragment.arguments ?: Bundle()
            mapOf(
                "plan_data" to plan,
                "bundle_data" to bundle,
                "wallet_data" to wallet,
                "on_dismiss" to onDismiss
            ).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    private val planData: PlanData by lazy {
        requireArguments().getSerializable("plan_data") as PlanData
    }
    private val bundleData: BundleData by lazy {
        requireArguments().getSerializable("bundle_data") as BundleData
    }
    /**
     * Throws if there are no arguments or if the "wallet_data" entry is not a Wallet.
     */
    private val wallet: Wallet by lazy {
        requireArguments().getSerializable("wallet_data") as Wallet
    }
    @Suppress("UNCHECKED_CAST")
    val onDismissHandler: MNConsumer<Intent> by lazy {
        requireArguments().getSerializable("on_dismiss") as MNConsumer<Intent>
    }

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private val emailText = TextComponent(TextModel())
    /**
     * Built when the fragment is constructed, because its text and style do not depend on
     * arguments or the user.
     */
    private val headerText = TextComponent(TextModel().apply {
        text = MNString.fromStringRes(R.string.wallet_title)
        styleResourceId = R.style.DevanagariBoldFontTextStyleXL
        color = MNColor.textPrimaryColor
    })
    private val confirmWallet = ConfirmWalletComposite(ConfirmWalletModel())

    override fun onSetupViewModel(): InternalWalletConfirmationFragmentModel {
        return InternalWalletConfirmationFragmentModel(this)
    }

    override fun isPopupNavigation(): Boolean {
        return true
    }

    override fun onSetupComponents() {
        // Java order: left, right, top, bottom.
        withBodyMarginsRes(
            R.dimen.mainMargins,
            R.dimen.desiredMargin,
            R.dimen.mainMargins,
            R.dimen.desiredMarginsXXXXL
        )

        titleComponent.apply {
            model.apply {
                colorStyle = TitleColorStyle.DEFAULT
                setTitle(R.string.wallet_title)
                toggleBottomDivider(false)
            }
            attachToFragment(this@InternalWalletConfirmationFragment)
        }

        emailText.apply {
            model.apply {
                // The email comes from User.current() when components are set up and is formatted
                // into the string resource.
                text = MNString.fromStringRes(R.string.wallet_confirm_email, User.current().email)
                styleResourceId = R.style.AvenirTextStyleXL
                color = MNColor.textSecondaryColor
            }
        }

        confirmWallet.apply {
            model.apply {
                plan = planData
                bundle = bundleData
                // The label is needed because inside model.apply a bare wallet would mean the
                // model's own property, which would assign it to itself.
                this.wallet = this@InternalWalletConfirmationFragment.wallet
                // A new empty Intent is passed on each confirm, and nothing is added to it here.
                onConfirmClickHandler = MNConsumer { onDismissHandler.accept(Intent()) }
            }
        }

        // Only these three go into the body. The title is attached to the fragment separately in
        // the block above.
        addBodyComponent(headerText)
        addBodyComponent(emailText)
        addBodyComponent(confirmWallet)
    }
}
