package com.syrino.android.features.settings.adapters

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.adapters.MNAdapter
import app.settings.adapters.OwnableSpaceAdapterDelegate

/**
 * Rows are OwnableSpace items, while the provider delivers pages of search results.
 */
class SettingsProductListItemAdapter : MNAdapter<OwnableSpace, ListData<SearchResultData>> {
    constructor(
        infiniteLoadingProvider: InfiniteLoadingProvider<ListData<SearchResultData>>
    ) : super(infiniteLoadingProvider) {
        // Rows are rendered by this delegate, added once when the adapter is built.
        bodyManager.addDelegate(OwnableSpaceAdapterDelegate())
    }
}
