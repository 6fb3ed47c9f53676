package com.syrino.android.data.models.generic

import androidx.compose.runtime.mutableStateListOf
import com.syrino.android.data.contracts.IndexablePageableModel

/**
 * A pageable model that keeps its items in a list; subclasses supply the load strategies and add
 * what they load to [items]. The list is snapshot state, so composables reading it recompose
 * when it changes.
 */
abstract class ListIndexablePageableModel<T : Any> : IndexablePageableModel<T> {
    val items: MutableList<T> = mutableStateListOf()

    override val count: Int
        get() = items.size

    override fun getItem(index: Int): T = items[index]

    /** The item's index, or -1 when it is not in the list. */
    override fun getItemPosition(item: T): Int = items.indexOf(item)

    override fun iterator(): Iterator<T> = items.iterator()

    /**
     * Drops every item and resets both load strategies.
     */
    override fun clear() {
        items.clear()
        nextPageLoadStrategy?.clear()
        previousPageLoadStrategy?.clear()
    }
}
