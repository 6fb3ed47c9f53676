/*
 * Lists ownable spaces as a paging adapter in which the rows are OwnableSpace while each page
 * loaded by the provider is a ListData of SearchResultData. Rows come from
 * OwnableSpaceAdapterDelegate, and each holder attaches a default navigation button component to
 * its row view.
 */
package com.syrino.android.features.settings.adapters

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.adapters.MNAdapter
import app.settings.adapters.OwnableSpaceAdapterDelegate
import android.view.View
import com.syrino.android.ui.adapters.holders.MNViewHolder
import com.syrino.android.ui.components.NavigationButtonComponent

class SettingsProductListItemAdapter : MNAdapter<OwnableSpace, ListData<SearchResultData>> {
    constructor(
        infiniteLoadingProvider: InfiniteLoadingProvider<ListData<SearchResultData>>
    ) : super(infiniteLoadingProvider) {
        // This delegate renders the OwnableSpace rows, even though the pages come as search result
        // lists.
        bodyManager.addDelegate(OwnableSpaceAdapterDelegate())
    }

    class BodyAdapter {
        class BodyViewHolder : MNViewHolder {
            /**
             * Each holder builds its own default navigation button, so components are never shared
             * between rows.
             */
            val component = NavigationButtonComponent.forDefault()

            constructor(itemView: View) : super(itemView) {
                component.attachRootView(itemView)
            }
        }
    }
}
