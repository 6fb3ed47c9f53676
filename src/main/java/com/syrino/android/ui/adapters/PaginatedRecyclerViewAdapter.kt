package com.syrino.android.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.visible
import timber.log.Timber

/**
 * An adapter that fetches its items page by page. While more can come, one extra row at the end
 * shows its holder's loading view; binding that row asks the subclass for the next page
 * (fetchMoreItems), which answers through onFetchSuccess / onFetchFail. markNoMore ends paging and
 * reset starts over.
 */
abstract class PaginatedRecyclerViewAdapter<T, VH : PaginatedRecyclerViewAdapter.ViewHolder> :
    RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * A row that can show either its content or a loading placeholder.
     */
    abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        abstract fun getLoadingView(): View

        abstract fun getContentView(): View

        fun showLoading(loading: Boolean)
        {
            getLoadingView().visible(loading)
            getContentView().visible(!loading)
        }
    }

    @JvmField
    protected val mItems: ArrayList<T> = ArrayList()

    var isLoading: Boolean = false

    var hasMore: Boolean = true
        private set

    val items: List<T>
        get() = mItems

    /** The 1-based number of the next page to fetch: one past the full pages already loaded. */
    val page: Int
        get() = mItems.size / getNumberPerPageForFetch() + 1

    abstract fun fetchMoreItems()

    abstract fun getNumberPerPageForFetch(): Int

    abstract fun onBindPaginatedViewHolder(holder: VH, position: Int)

    /** Appends a fetched page. A page shorter than getNumberPerPageForFetch() ends paging. */
    open fun onFetchSuccess(newItems: @JvmSuppressWildcards List<T>)
    {
        isLoading = false
        mItems.addAll(newItems)
        if (newItems.size < getNumberPerPageForFetch())
        {
            hasMore = false
        }
        notifyDataSetChanged()
    }

    open fun onFetchFail(error: CommandError)
    {
        Timber.w("Page fetch failed: %s", error.message)
        isLoading = false
        hasMore = false
        notifyDataSetChanged()
    }

    fun markNoMore()
    {
        isLoading = false
        if (hasMore)
        {
            hasMore = false
            notifyDataSetChanged()
        }
    }

    /** Drops all items and allows paging again from the first page. */
    open fun reset()
    {
        mItems.clear()
        isLoading = false
        hasMore = true
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mItems.size + if (hasMore) 1 else 0

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        val paginatedHolder = holder as VH
        if (position < mItems.size)
        {
            paginatedHolder.showLoading(false)
            onBindPaginatedViewHolder(paginatedHolder, position)
        }
        else
        {
            paginatedHolder.showLoading(true)
            if (!isLoading)
            {
                isLoading = true
                fetchMoreItems()
            }
        }
    }
}
