/*
 * Lays out a RecyclerView as an optional header at position 0, then the body items, then one
 * trailing slot. That slot shows a loading row while the provider has more or a load is running,
 * and otherwise the footer if one is set. Body rows are typed, created and bound by bodyManager
 * over items, with positions shifted down by one when a header exists. Binding the loading row
 * starts loadingProvider.loadMore, and both of its callbacks clear isLoadingMore and refresh the
 * whole list.
 */
package com.syrino.android.ui.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.orFalse

/**
 * @deprecated This is deprecated, use ComponentAdapter instead!
 */
@Deprecated(
    message = "This is deprecated, use ComponentAdapter instead!",
)
open class MNAdapter<T : Any, U> constructor(private val loadingProvider : InfiniteLoadingProvider<U>? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * True from the moment a loading row is bound until loadMore reports success or failure; only
   * this adapter sets it.
   */
  var isLoadingMore = false
    private set

  // Set after a failed load so the refresh that follows does not start another load straight away.
  private var skipNextLoadMore = false

  val items = ArrayList<T>()

  var header : RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
  var footer : RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

  var itemClickListener : MNConsumer<T>? = null

  var bodyManager  = AdapterDelegatesManager<List<T>>()

  fun getBodyItemCount() : Int {
    return items.size
  }

  override fun getItemCount() : Int {
    var count = getBodyItemCount()

    if (header.isNotNull()) {
      count++
    }

    // Make sure we create a VIEW_TYPE_LOADING item if we're loading more
    if (loadingProvider?.hasMore().orFalse() || isLoadingMore || footer.isNotNull()) {
      count++
    }

    return count
  }

  /**
   * Linear search by equals; returns the body index, not the adapter position, or -1 when the item
   * is absent.
   */
  fun getItemPosition(item : T) : Int {
    items.forEachIndexed { index, data ->
      if (data == item) {
        return index
      }
    }

    return -1
  }

  override fun getItemViewType(position : Int) : Int {
    if (position == 0 && header.isNotNull()) {
      return VIEW_TYPE_HEADER
    }

    val itemSize = getBodyItemCount()

    // Index of the last body row in adapter positions: with a header, 3 items sit at 1..3, so
    // anything above 3 is the trailing slot; without a header they sit at 0..2.
    val adjustedItemSize = if (header.isNotNull()) itemSize else itemSize - 1

    // Check against adjustedItemSize as we may have a loading element shown that is NOT a normal item element
    if (position > adjustedItemSize) {
      // Loading takes priority over the footer, so the footer shows only once the provider has no
      // more and no load is running.
      if (loadingProvider?.hasMore().orFalse() || isLoadingMore) {
        return VIEW_TYPE_LOADING
      } else if (footer.isNotNull()) {
        return VIEW_TYPE_FOOTER
      }
    }

    return bodyManager.getItemViewType(items, if (header.isNotNull()) position - 1 else position)
  }

  override fun onBindViewHolder(holder : RecyclerView.ViewHolder,
                                position : Int) {
    val viewType = getItemViewType(position)

    when (viewType) {
      VIEW_TYPE_FOOTER -> {
        footer!!.onBindViewHolder(holder, position)
      }

      VIEW_TYPE_HEADER -> {
        header!!.onBindViewHolder(holder, position)
      }

      VIEW_TYPE_LOADING -> {
        // The flag is cleared on the first bind of the loading row after a failure, so a later
        // bind of that row can try again.
        if (skipNextLoadMore) {
          skipNextLoadMore = false
        } else if (!isLoadingMore) {
          isLoadingMore = true

          loadingProvider?.loadMore({
                                      isLoadingMore = false

                                      notifyDataSetChanged()
                                    },
                                    {
                                      isLoadingMore = false
                                      skipNextLoadMore = true

                                      notifyDataSetChanged()
                                    })
        }

        // onRender runs on every bind of the loading row, whether or not a load was started.
        loadingProvider?.onRender()
      }

      else -> {
        // The listener reads items at click time, using the position captured when the row was
        // bound.
        itemClickListener?.run {
          holder.itemView.setOnClickListener {
            accept(items[if (header.isNotNull()) position - 1 else position])
          }
        }

        val bodyPosition = if (header.isNotNull()) position - 1 else position

        bodyManager.onBindViewHolder(items, bodyPosition, holder)
      }
    }
  }

  override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : RecyclerView.ViewHolder {
    return when (viewType) {
      VIEW_TYPE_FOOTER -> {
        footer!!.onCreateViewHolder(parent, VIEW_TYPE_FOOTER)
      }

      VIEW_TYPE_HEADER -> {
        header!!.onCreateViewHolder(parent, VIEW_TYPE_HEADER)
      }

      VIEW_TYPE_LOADING -> {
        // The !! requires a provider whenever a loading row is created.
        loadingProvider?.getViewHolder()!!
      }

      else -> {
        bodyManager.onCreateViewHolder(parent, viewType)
      }
    }
  }

  companion object {
    /**
     * Negative ids keep these types apart from the body types that bodyManager's delegates assign.
     */
    private const val VIEW_TYPE_HEADER = -1
    private const val VIEW_TYPE_LOADING = -2
    private const val VIEW_TYPE_FOOTER = -3
  }
}
