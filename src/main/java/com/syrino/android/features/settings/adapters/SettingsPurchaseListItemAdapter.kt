/*
 * Lists settings purchases as a paging adapter fed by ArrayList pages from an infinite-loading
 * provider. Rows come from PurchaseAdapterDelegate, and each holder binds a default navigation
 * button to its row view when it is created.
 */
package com.syrino.android.features.settings.adapters

import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.adapters.MNAdapter
import app.settings.adapters.PurchaseAdapterDelegate
import android.view.View
import com.syrino.android.ui.adapters.holders.MNViewHolder
import com.syrino.android.ui.components.NavigationButtonComponent

class SettingsPurchaseListItemAdapter : MNAdapter<SettingsPurchase, ArrayList<SettingsPurchase>> {

    constructor(infiniteLoadingProvider: InfiniteLoadingProvider<ArrayList<SettingsPurchase>>) : super(infiniteLoadingProvider) {
        // PurchaseAdapterDelegate is the one row renderer this constructor adds.
        bodyManager.addDelegate(PurchaseAdapterDelegate())
    }

    class BodyAdapter {
        class BodyViewHolder : MNViewHolder {
            /**
             * The component is created before the constructor body, so attachRootView always has
             * an instance to work on.
             */
            val component = NavigationButtonComponent.forDefault()

            constructor(itemView: View) : super(itemView) {
                component.attachRootView(itemView)
            }
        }
    }
}
