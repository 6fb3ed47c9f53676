/*
 * Keeps a location list that grows downward as pages load: the next-page strategy runs
 * loadNextPage, which asks the use case for the current page of the search term, appends the rows
 * to items and advances page. No earlier pages are ever loaded. Changing searchTerm does not reset
 * page; only clear does, by emptying items and setting page back to 1.
 */
package com.syrino.android.features.location.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.contracts.SearcheableIndexablePageableModel
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.profile.usecases.GetLocationsUseCase

/**
 * Locations matching the typed search term, loaded a page at a time as the list scrolls. A blank
 * term asks for the service's default list.
 */
class SearchLocationsPageableModel(
    private val getLocations: GetLocationsUseCase
) : ListIndexablePageableModel<LocationData>(), SearcheableIndexablePageableModel<LocationData>
{
    override var searchTerm: String by mutableStateOf("")

    /**
     * One-based: the first load after creation or clear asks for page 1.
     */
    var page: Int by mutableIntStateOf(1)

    override val previousPageLoadStrategy: PageLoadStrategy? = null
    override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy { loadNextPage() }

    override fun getItemId(item: LocationData): String = item.getUniqueKey()

    override fun clear()
    {
        super.clear()
        page = 1
    }

    /**
     * A blank term such as "  " is sent as null. page advances only on success, so a failed page
     * is asked for again on the next load.
     */
    private suspend fun loadNextPage(): PageLoadResult =
        when (val result = getLocations(searchTerm.ifBlank { null }, page, PER_PAGE))
        {
            is SimpleResult.Success -> {
                items.addAll(result.data)
                // After a successful load of page 1, the next load asks for page 2.
                page++
                // More pages are assumed while pages come back with items.
                PageLoadResult.Success(result.data.size, result.data.isNotEmpty())
            }
            is SimpleResult.Failure -> PageLoadResult.Error(result.error)
        }

    companion object
    {
        // Rows asked for in each page request.
        const val PER_PAGE = 20
    }
}
