/*
 * Keeps a forward-only paged list of generated segments for one space. fetchNext turns the
 * callback-based network request into a suspending call. It asks for the current page and waits on
 * a CompletableDeferred, which the success or error callback completes. Only success appends items
 * and advances the page, and clear resets both so paging starts again from page 1.
 */
package com.syrino.android.features.calnorex.models

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.space.GeneratedSegmentData

import kotlinx.coroutines.CompletableDeferred

class CalnoRexLoader : IndexablePageableModel<GeneratedSegmentData> {
    private val segmentsList: MutableList<GeneratedSegmentData> = mutableListOf()
    /**
     * One-based. It points at the next page to request and advances only after a successful load.
     */
    private var currentPage = 1
    private val ownableSpaceId: Long

    /**
     * Defaults to the current network's id, read when the loader is constructed.
     */
    constructor(ownableSpaceId: Long = Network.current().id) {
        this.ownableSpaceId = ownableSpaceId
    }

    override fun getItem(index: Int) = segmentsList[index]

    /**
     * Returns -1 when the item is not in the list.
     */
    override fun getItemPosition(item: GeneratedSegmentData): Int {
        return segmentsList.indexOf(item)
    }

    override fun clear() {
        segmentsList.clear()
        currentPage = 1
        // Resets the strategy as well, so that it does not keep state from before the reset.
        nextPageLoadStrategy.clear()
    }

    override val count: Int
        get() = segmentsList.size

    override val nextPageLoadStrategy = PageLoadStrategy(::fetchNext)
    /**
     * Null because loading only moves forward. Earlier pages are never fetched.
     */
    override val previousPageLoadStrategy: PageLoadStrategy? = null

    /**
     * The caller suspends until one of the two callbacks completes the deferred.
     */
    suspend fun fetchNext(): PageLoadResult {
        val deferred = CompletableDeferred<PageLoadResult>()
        NetworkPresenter.getGeneratedSegments(
            FragmentNavigator.getSubscriptionHandler(),
            currentPage,
            20,
            ownableSpaceId,
            1,
            25,
            { it -> handlePageLoaded(deferred, it) },
            {
                // The page counter and list are left unchanged, so the next call asks for the same
                // page again.
                deferred.complete(PageLoadResult.Error(it))
            }
        )
        return deferred.await()
    }

    /** Appends a loaded page and completes [deferred] (fetchNext's success step). */
    fun handlePageLoaded(deferred: CompletableDeferred<PageLoadResult>, page: ListData<GeneratedSegmentData>) {
        // An empty page appends nothing but still advances the page, and it reports that no more
        // items are available.
        segmentsList += page.items
        currentPage++
        deferred.complete(PageLoadResult.Success(page.items.size, page.items.isNotEmpty()))
    }

    override fun iterator(): Iterator<GeneratedSegmentData> {
        // Reads segmentsList live by index, so items appended during iteration are also visited.
        return object : Iterator<GeneratedSegmentData> {
            var index = 0

            override fun hasNext(): Boolean = index < segmentsList.size

            override fun next(): GeneratedSegmentData {
                return segmentsList[index++]
            }
        }
    }
}
