/*
 * Feeds a paged RecyclerView list of hashtags. beginSearch stores the query and text and resets
 * the list, and fetchMoreItems passes them to GetHashtagsUseCase together with the entity type,
 * the field and the space or network id. Results come back through onSearchResults, which keeps
 * only those for the latest query, appends them through onFetchSuccess, reports the whole list to
 * the search-result handler and remembers queries that found nothing. Each row is a
 * HashtagListItemComponent held by a ViewHolder, and a click on a row sends that row's HashtagData
 * to the result-selected handler. Setters must run before a fetch, because fetchMoreItems reads
 * the fields only when it runs.
 */
package com.syrino.android.features.hashtags.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.empty
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.HashtagListItemModel
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.hashtags.usecases.GetHashtagsUseCase
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter

import timber.log.Timber

class HashtagAdapter(
    val getHashtagsUseCase: GetHashtagsUseCase,
) : PaginatedRecyclerViewAdapter<HashtagData, HashtagAdapter.ViewHolder>()
{
    private var entityType: HashtagEntityType = HashtagEntityType.NONE
    var hashtagField: HashtagField = HashtagField.NONE
    private var searchQuery: String = ""
    private var searchText: String = ""
    private var resultSelectedHandler: MNConsumer<HashtagData>? = null
    private var searchResultHandler: MNConsumer<List<HashtagData>>? = null
    /**
     * Holds the query of the latest current search that returned no results, and becomes null once
     * a search returns any; predictablyEmptyResult reads it.
     */
    private var emptyResultQuery: String? = null
    var spaceId: Long = -1L

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        // Each holder gets its own model and component, and the view is inflated into the parent
        // before the holder wraps its root view.
        val model = HashtagListItemModel()

        val component = HashtagListItemComponent(model)
        component.createView(LayoutInflater.from(parent.context), parent)

        return ViewHolder(component)
    }

    override fun onBindPaginatedViewHolder(holder: ViewHolder, position: Int)
    {
        holder.bind(mItems[position])
    }

    fun setOnResultSelectedHandler(handler: MNConsumer<HashtagData>)
    {
        resultSelectedHandler = handler
    }

    fun setOnSearchResultHandler(handler: MNConsumer<List<HashtagData>>)
    {
        searchResultHandler = handler
    }

    fun beginSearch(query: String, text: String = String.empty())
    {
        searchQuery = query
        searchText = text

        // reset runs before notifyDataSetChanged, so the redraw shows the cleared state for the
        // new query.
        reset()
        notifyDataSetChanged()
    }

    override fun fetchMoreItems()
    {
        // The settings are copied into locals when the request starts; the query copy is what
        // onSearchResults later compares with searchQuery.
        val query = searchQuery
        // -1 means no space was set, so fall back to the current network
        val networkId = if (spaceId == -1L) Network.current().id else spaceId
        val text = searchText.trim()
        val entityType = entityType
        val field = hashtagField

        // On failure the list is only marked as having no more items; neither handler is called.
        getHashtagsUseCase(
            networkId,
            query,
            text,
            entityType,
            field,
            { results: List<HashtagData> -> onSearchResults(query, results) },
            { markNoMore() }
        )
    }

    /** Takes the results of the search for [query] (fetchMoreItems' success step). */
    fun onSearchResults(query: String, results: List<HashtagData>)
    {
        Timber.d("Search [$query] yielded ${results.size} results")

        // Ignore results of a search that has since been replaced
        if (searchQuery == query)
        {
            onFetchSuccess(results)

            // The handler receives mItems, the whole accumulated list, not just this batch.
            searchResultHandler?.accept(mItems)

            // For example, if "abc" returns no results this stores "abc", and a later non-empty
            // result for the current query clears it to null.
            emptyResultQuery = if (results.isNotEmpty()) null else query
        }

        // markNoMore is called whether or not the results belonged to the current search.
        markNoMore()
    }

    override fun getNumberPerPageForFetch(): Int
    {
        return 10
    }

    /**
     * Drops the first character of query before comparing. With "abc" stored, "#abcd" gives
     * "abcd", which extends "abc", so the result is true; "#abc" equals it and "#ab" is shorter,
     * so both give false.
     */
    fun predictablyEmptyResult(query: String): Boolean
    {
        val queryText = query.drop(1)
        val emptyQuery = emptyResultQuery

        return emptyQuery != null && emptyQuery.isNotBlank() && queryText.length >= emptyQuery.length && queryText != emptyQuery && queryText.startsWith(emptyQuery)
    }

    fun setHashtagEntityType(type: HashtagEntityType)
    {
        this.entityType = type
    }

    /**
     * The var hashtagField already has a JVM setter named setHashtagField, so this function needs
     * a different JVM name to avoid a clash.
     */
    @JvmName("updateHashtagField")
    fun setHashtagField(type: HashtagField)
    {
        this.hashtagField = type
    }

    /**
     * Renamed on the JVM for the same reason as setHashtagField, because the var spaceId already
     * generates setSpaceId.
     */
    @JvmName("updateSpaceId")
    fun setSpaceId(spaceId: Long)
    {
        this.spaceId = spaceId
    }

    inner class ViewHolder constructor(val hashtagListItemComponent: HashtagListItemComponent) : PaginatedRecyclerViewAdapter.ViewHolder(hashtagListItemComponent.rootView)
    {
        override fun getLoadingView(): View
        {
            return hashtagListItemComponent.skeleton
        }

        override fun getContentView(): View
        {
            return hashtagListItemComponent.itemViewContainer
        }

        fun bind(hashtagData: HashtagData)
        {
            // Copies the row's flags into the shared model and marks it dirty so the component
            // redraws with them.
            hashtagListItemComponent.model.apply {
                hashtagText = hashtagData.text
                isHighlighted = hashtagData.isHighlighted
                isTrending = hashtagData.isTrending
                isContentSuggestion = hashtagData.isSuggested
                markDirty()

                // The component passes the hashtag text, but this handler ignores it and sends the
                // HashtagData captured at bind time; each bind replaces the handler, so a recycled
                // row reports its current item.
                onHashtagListItemClickedHandler = MNConsumer {
                    resultSelectedHandler?.accept(hashtagData)
                }
            }
        }
    }

    companion object
}
