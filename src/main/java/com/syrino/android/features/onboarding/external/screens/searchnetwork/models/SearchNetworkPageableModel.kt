package com.syrino.android.features.onboarding.external.screens.searchnetwork.models

import androidx.compose.runtime.mutableStateListOf
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.contracts.SearcheableIndexablePageableModel
import com.syrino.android.extensions.empty
import com.syrino.android.features.onboarding.external.screens.searchnetwork.services.NetworkSearchService
import com.syrino.android.features.onboarding.external.screens.searchnetwork.services.NetworkSearchServiceImpl
import onboarding.network.search.SearchNetworkPageLoader

/**
 * The networks matching the search term, loaded a page at a time as the list scrolls. An empty
 * term loads nothing.
 */
class SearchNetworkPageableModel(
    val networkSearchService: NetworkSearchService = NetworkSearchServiceImpl()
) : SearcheableIndexablePageableModel<Network>
{
    override var searchTerm = String.empty()

    /**
     * A Compose snapshot list, so UI reading it recomposes when networks are added or cleared.
     */
    val items = mutableStateListOf<Network>()

    /**
     * The next page to request; advanced by the page loader after each successful page.
     */
    var page = 1

    override val nextPageLoadStrategy = PageLoadStrategy(SearchNetworkPageLoader(this))

    override fun getItem(index: Int): Network = items[index]

    override fun getItemId(item: Network): String = item.id.toString()

    override fun getItemPosition(item: Network): Int = items.indexOf(item)

    /**
     * Starts over from the first page, with more pages allowed.
     */
    override fun clear()
    {
        items.clear()
        page = 1
        nextPageLoadStrategy.setHasMore(true)
    }

    override val count: Int get() = items.size

    override val previousPageLoadStrategy: PageLoadStrategy? = null

    override fun iterator() = items.iterator()
}
