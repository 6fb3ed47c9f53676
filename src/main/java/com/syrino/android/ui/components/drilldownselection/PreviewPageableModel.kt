/*
 * A fixed in-memory list of three strings that satisfies the searchable, indexable, pageable
 * contract. Lookups, count and iteration all read the same SnapshotStateList, and each string is
 * used as its own id.
 */
package com.syrino.android.ui.components.drilldownselection

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.contracts.SearcheableIndexablePageableModel

internal object PreviewPageableModel : SearcheableIndexablePageableModel<String> {
    override fun getItemId(item: String): String {
        return item
    }

    var items = SnapshotStateList<String>().apply {
        addAll(
            listOf(
                " - Item 1",
                " - Item 2",
                " - Item 3"
            )
        )
    }

    override var searchTerm by mutableStateOf("")

    override fun getItem(index: Int) = items[index]

    override fun getItemPosition(item: String): Int = items.indexOf(item)

    /**
     * Resets the page counter, empties the list and clears the next-page strategy; nothing in this
     * object refills the list afterwards.
     */
    override fun clear() {
        page = 0
        items.clear()
        nextPageLoadStrategy.clear()
    }

    override val count: Int
        get() = items.count()

    /**
     * Reads searchTerm and then always answers NoOp, so asking for the next page never adds items.
     */
    override val nextPageLoadStrategy = PageLoadStrategy {
        searchTerm
        PageLoadResult.NoOp
    }

    override val previousPageLoadStrategy: PageLoadStrategy? = null

    var page by mutableIntStateOf(0)

    override fun iterator() = items.iterator()
}
