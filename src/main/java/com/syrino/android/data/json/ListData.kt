package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * One page of a list from the server. totalCountBefore and totalCountAfter count the items on
 * either side of this page; they stay at DEFAULT_INT when the server leaves them out.
 */
class ListData<T> : JsonData()
{
    @JvmField @SerializedName("items")              var items: List<T> = emptyList()
    @JvmField @SerializedName("total_count")        var totalCount: Int = DEFAULT_INT
    @JvmField @SerializedName("total_count_before") var totalCountBefore: Int = DEFAULT_INT
    @JvmField @SerializedName("total_count_after")  var totalCountAfter: Int = DEFAULT_INT

    val size: Int get() = items.size

    /** The page's items; the same list as [items]. */
    val data: List<T> get() = items

    /** How many items this page holds. */
    val count: Int get() = items.size

    /** True when no page follows this one. */
    val isLastPage: Boolean get() = !hasMoreItems()

    override fun isEmpty(): Boolean = items.isEmpty()

    /**
     * True when the server counts items after this page; without that count, when the total is
     * larger than this page.
     */
    fun hasMoreItems(): Boolean
    {
        if (totalCountAfter != DEFAULT_INT)
        {
            return totalCountAfter > 0
        }
        return totalCount > items.size
    }

    fun firstOrDefault(default: T): T = items.firstOrNull() ?: default

    fun lastOrDefault(default: T): T = items.lastOrNull() ?: default
}
