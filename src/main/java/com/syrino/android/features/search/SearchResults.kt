/*
 * Holds one shared, forward-only list of search results for a search term, a space and a sort
 * order, and tells data-binding observers when any of these changes. fetchNext sends the current
 * page number, page size, term, result types and sort to NetworkPresenter.search. The reply goes
 * back through handleFetchSuccess or handleFetchError, which update nextPage, hasNext and the
 * list. Changing the term, the space or the sort clears the list and sets paging back to the first
 * page, so the next fetchNext starts again from page 1.
 */
package com.syrino.android.features.search

import androidx.databinding.BaseObservable
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.constants.SearchAndDiscoverySupportedTypes
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.search.constants.SearchSortOrderType
import com.syrino.android.features.search.constants.SearchSortType
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

object SearchResults : BaseObservable(), LegacyIndexablePageableModel<SearchResultData> {

    // region Overrides
    override val loadStrategy: InfiniteLoadStrategy get() = InfiniteLoadStrategy.FORWARD
    override val hasPrevious: Boolean get() = false
    /**
     * This becomes false after an empty page and goes back to true only in clear and setSortType.
     */
    override var hasNext: Boolean = true
        private set
    override val count: Int get() = searchResults.size

    override fun getItem(index: Int): SearchResultData {
        return searchResults[index]
    }

    override fun getItemPosition(item: SearchResultData): Int {
        return searchResults.indexOf(item)
    }

    override fun iterator(): Iterator<SearchResultData> {
        return searchResults.iterator()
    }
    // endregion

    // region Pagination
    fun handleFetchSuccess(onSuccess: MNConsumer<Int>, searchResultData: ListData<SearchResultData>) {
        Timber.d("Fetched ${searchResultData.items.count()} Search Results...")
        // nextPage moves on only when a fetch succeeds, so a page that failed is asked for again
        // under the same number. If page 1 brings back 20 items, the next call asks for page 2. If
        // a later page comes back empty, hasNext turns false and fetchNext sends no more requests.
        nextPage++
        hasNext = searchResultData.items.isNotEmpty()
        searchResults.addAll(searchResultData.items)
        MNCallback.safeInvoke(onSuccess, searchResultData.items.count())
    }

    fun handleFetchError(onError: MNConsumer<CommandError>, error: CommandError) {
        Timber.e("Could not perform search fetch: ${error.message}")
        // An error resets paging to the first page only when nothing is loaded yet. hasNext and the
        // results already loaded are left as they are.
        if (searchResults.isEmpty()) nextPage = FIRST_PAGE
        MNCallback.safeInvoke(onError, error)
    }
    // endregion

    // region Public Methods
    @JvmStatic
    fun setSearchTermAndSpaceId(term: String, id: Long) {
        // Repeating the same term and space keeps the loaded results and sends no change notice.
        if (term == searchTerm && id == spaceId) return

        // clear also empties searchTerm, and the next line sets it again.
        clear()
        searchTerm = term
        spaceId = id
        // The notice goes out only after the list and paging have been reset, so observers see the
        // new state.
        notifyChange()
    }
    // endregion

    // region Private Properties
    private const val FIRST_PAGE = 1
    private val searchResults = ArrayList<SearchResultData>()
    private var nextPage = FIRST_PAGE
    private var searchTerm = ""
    /**
     * This is read once, when the object is first used, and later changes only through
     * setSearchTermAndSpaceId.
     */
    private var spaceId = Network.current().id
    private var searchSortType = SearchFragmentModel.SearchSort(SearchSortType.RELEVANCE, SearchSortOrderType.DESCENDING)
    // endregion

    // region Overrides
    override fun clear() {
        Timber.d("Resetting search result list...")
        nextPage = FIRST_PAGE
        searchTerm = ""
        hasNext = true
        searchResults.clear()
    }

    override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
        if (hasNext.not()) {
            Timber.d("Search results list is fully loaded. Nothing more to paginate.")
            // A fully loaded list is reported as a success with 0 new items, not as an error.
            MNCallback.safeInvoke(onSuccess, 0)
        } else {
            Timber.d("Fetching Page $nextPage of search results...")

            // An empty array is sent, so no communities are listed for the request.
            val communityIds = mutableListOf<Long>().toLongArray()
            // Every request asks for the same eight result types.
            val resultTypes = ArrayList<String>().apply {
                add(SearchAndDiscoverySupportedTypes.MEMBERS.value)
                add(SearchAndDiscoverySupportedTypes.POSTS.value)
                add(SearchAndDiscoverySupportedTypes.EVENTS.value)
                add(SearchAndDiscoverySupportedTypes.SEGMENTS.value)
                add(SearchAndDiscoverySupportedTypes.COMMENTS.value)
                add(SearchAndDiscoverySupportedTypes.COURSEWORK.value)
                add(SearchAndDiscoverySupportedTypes.FLEX_SPACES.value)
                add(SearchAndDiscoverySupportedTypes.BADGES.value)
            }
            NetworkPresenter.search(
                handler,
                spaceId,
                nextPage,
                AppConfig.getSearchPageSize(),
                searchTerm,
                communityIds,
                resultTypes,
                searchSortType.sortType,
                searchSortType.sortOrderType,
                true,
                { handleFetchSuccess(onSuccess, it) },
                { handleFetchError(onError, it) }
            )
        }
    }

    override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
        Timber.e("Not Supported: Fetch Previous Invoked")
        // Backward paging is not supported, so this always reports an error and fetches nothing.
        MNCallback.safeInvoke(onError, CommandError.badApplicationState())
    }
    // endregion

    fun setSortType(type: SearchFragmentModel.SearchSort) {
        // A sort equal to the current one changes nothing and keeps the loaded results.
        if (type == searchSortType) {
            return
        }

        // Unlike setSearchTermAndSpaceId, this keeps the search term and the space and only starts
        // paging again from page 1.
        searchSortType = type
        nextPage = FIRST_PAGE
        hasNext = true

        searchResults.clear()
        notifyChange()
    }
}
