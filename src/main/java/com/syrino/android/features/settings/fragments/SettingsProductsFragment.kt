/*
 * Once the products arrive, one row is built for each space the bundle includes. onSetupComponents
 * sets the title, then requests the bundle's products. The rows and a closing spacer are added in
 * the success callback, which then renders the screen; a failure only shows an error dialog.
 * forBundle puts the bundle in the arguments under "bundle", where the lazy property finds it.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import app.lambdas.ActionDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

/**
 * What a purchased bundle includes: one row per space of the bundle, each opening that space.
 */
class SettingsProductsFragment : BaseSettingsFragment<SettingsProductsFragment>()
{
    /** The "bundle" argument (ActionDispatcher case 25); an empty bundle when absent. */
    val bundle: BundleThinData by lazy { ActionDispatcher(this, 25).invoke() as BundleThinData }

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        setTitle(bundle.name)
        // Only page 1 is requested, with up to PER_PAGE (50) items.
        NetworkPresenter.getBundleProducts(
            this,
            bundle.id,
            1,
            PER_PAGE,
            MNConsumer<ListData<SearchResultData>> { products ->
                products.items.filter { it.isSolmeBex() }.forEach { product ->
                    val space = product.solmeBex
                    // The navigation to the space is attached to the onHold handler of the row.
                    addButton(MNString.fromString(space.name), onHold = { sendNavigationCommand(NavigateToSpace(space.id)) })
                }
                addSpacer()
                // The rows are added inside the callback, after setup has returned, so the screen
                // is rendered and populated again here to show them.
                renderAndPopulate()
            },
            MNConsumer<CommandError> { error -> DialogUtil.showError(error) }
        )
    }

    companion object
    {
        private const val PER_PAGE = 50

        @JvmStatic
        fun forBundle(bundle: PurchasedBundleData): SettingsProductsFragment = SettingsProductsFragment().apply {
            // Any existing arguments are kept, and "bundle" is added to them.
            arguments = (arguments ?: Bundle()).apply { putSerializable("bundle", bundle) }
        }
    }
}
