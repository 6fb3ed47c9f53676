/*
 * Loads locations page by page for the current search term, waiting for a fresh location update
 * before each request. The next-page strategy drives fetchNext, which calls the use case with the
 * search term, the current page and pageSize, then appends the results to the inherited items and
 * advances the page. There is no previous-page strategy, so paging only moves forward. clear
 * resets both the page counter and the strategy, so the next load starts again from page 1.
 */
package com.syrino.android.features.profile.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.contracts.SearcheableIndexablePageableModel
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.empty
import com.syrino.android.features.profile.usecases.GetLocationsUseCase

import kotlinx.coroutines.CompletableDeferred

class LocationLoader(
    val pageSize: Int,
    val getLocationsUseCase: GetLocationsUseCase,
) : ListIndexablePageableModel<LocationData>(),
    SearcheableIndexablePageableModel<LocationData> {

    private var searchTermState by mutableStateOf(String.empty())
    /**
     * Pages are 1-based, and currentPage always names the next page to request.
     */
    private var currentPage by mutableIntStateOf(1)

    override fun getItemId(item: LocationData): String {
        return item.getUniqueKey()
    }

    override val previousPageLoadStrategy: PageLoadStrategy? = null

    override fun clear() {
        super.clear()
        currentPage = 1
        nextPageLoadStrategy.clear()
    }

    override var searchTerm: String
        get() = searchTermState
        set(value) {
            searchTermState = value
        }

    override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy(this::fetchNext)

    suspend fun fetchNext(): PageLoadResult {
        // Wait for a location update before querying nearby locations
        val deferredLocation = CompletableDeferred<Unit>()
        LocationTracker.enableLocationAndUpdate(
            { deferredLocation.complete(Unit) },
        )
        deferredLocation.await()
        val result = getLocationsUseCase(searchTerm, currentPage, pageSize)

        return when (result) {
            is SimpleResult.Failure -> PageLoadResult.Error(result.error)

            is SimpleResult.Success -> {
                // This only advances on success, so a failed call retries the same page. For
                // example, after page 1 succeeds the next call asks for page 2, and if that fails
                // the call after it asks for page 2 again.
                currentPage++
                items.addAll(result.data)
                // The end is never reached here; an empty page reports success with count 0.
                PageLoadResult.Success(
                    count = result.data.size,
                    hasMore = true,
                )
            }
        }
    }
}
