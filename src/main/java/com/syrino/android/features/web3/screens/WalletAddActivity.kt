package com.syrino.android.features.web3.screens

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.models.json.Wallet
import timber.log.Timber

/**
 * Links the member's wallet for a token-gated plan (opened by the legacy wallet screens): the
 * wallet's app signs the sign-in message, the server links the wallet, and the activity closes.
 * The result (RESULT_OK with the linked wallet, else RESULT_CANCELED) goes back to the caller
 * and, when one was given, to the dismiss handler. Buying the plan is left to the plan screens.
 */
class WalletAddActivity : AppCompatActivity()
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(this))
        active = this
        // A recreated activity keeps waiting for the sign-in it already started.
        if (savedInstanceState != null) return

        @Suppress("DEPRECATION")
        val wallet = intent.getSerializableExtra(EXTRA_WALLET) as Wallet?
        WalletLinker.link(
            this,
            null,
            WalletLinker.providerOf(wallet),
            MNConsumer { linked -> (active ?: this).finishWith(RESULT_OK, linked) },
            MNConsumer { error ->
                Timber.w(error)
                (active ?: this).finishWith(RESULT_CANCELED, null)
            }
        )
    }

    override fun onDestroy()
    {
        if (active === this) active = null
        super.onDestroy()
    }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    private fun finishWith(resultCode: Int, wallet: Wallet?)
    {
        val result = Intent()
            .putExtra(EXTRA_PLAN, intent.getSerializableExtra(EXTRA_PLAN))
            .putExtra(EXTRA_BUNDLE, intent.getSerializableExtra(EXTRA_BUNDLE))
            .putExtra(EXTRA_MATCHING_CONTRACT, intent.getBooleanExtra(EXTRA_MATCHING_CONTRACT, false))
        wallet?.let { result.putExtra(EXTRA_WALLET, it) }
        setResult(resultCode, result)
        (intent.getSerializableExtra(EXTRA_ON_DISMISS) as MNConsumer<Intent>?)?.accept(result)
        finish()
    }

    companion object
    {
        const val EXTRA_PLAN = "plan_data"
        const val EXTRA_BUNDLE = "bundle_data"
        const val EXTRA_WALLET = "wallet_data"
        const val EXTRA_MATCHING_CONTRACT = "matching_contract_address"
        const val EXTRA_ON_DISMISS = "on_dismiss_handler"

        // The live instance, so a sign-in started before recreation finishes the current screen.
        private var active: WalletAddActivity? = null

        fun createIntent(
            context: Context,
            plan: PlanData,
            bundle: BundleData,
            wallet: Wallet?,
            matchingContractAddress: Boolean,
            onDismiss: MNConsumer<Intent>? = null,
        ): Intent = Intent(context, WalletAddActivity::class.java)
            .putExtra(EXTRA_PLAN, plan)
            .putExtra(EXTRA_BUNDLE, bundle)
            .putExtra(EXTRA_WALLET, wallet)
            .putExtra(EXTRA_MATCHING_CONTRACT, matchingContractAddress)
            .putExtra(EXTRA_ON_DISMISS, onDismiss)

        fun createIntent(
            fragment: Fragment,
            plan: PlanData,
            bundle: BundleData,
            wallet: Wallet?,
            matchingContractAddress: Boolean,
        ): Intent = createIntent(fragment.requireContext(), plan, bundle, wallet, matchingContractAddress)
    }
}
