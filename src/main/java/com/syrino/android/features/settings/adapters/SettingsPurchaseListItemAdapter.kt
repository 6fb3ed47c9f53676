package com.syrino.android.features.settings.adapters

import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.adapters.MNAdapter
import app.settings.adapters.PurchaseAdapterDelegate

/**
 * Adapter for purchase rows, filled in pages through the given provider.
 */
class SettingsPurchaseListItemAdapter : MNAdapter<SettingsPurchase, ArrayList<SettingsPurchase>> {

    constructor(infiniteLoadingProvider: InfiniteLoadingProvider<ArrayList<SettingsPurchase>>) : super(infiniteLoadingProvider) {
        // Rows are rendered by this delegate, added once when the adapter is built.
        bodyManager.addDelegate(PurchaseAdapterDelegate())
    }
}
