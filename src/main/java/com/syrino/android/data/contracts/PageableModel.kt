package com.syrino.android.data.contracts

/**
 * A collection that loads its items page by page, in either direction. A direction without a
 * strategy cannot be paged.
 */
interface PageableModel {
    val count: Int

    val nextPageLoadStrategy: PageLoadStrategy?

    val previousPageLoadStrategy: PageLoadStrategy?

    fun clear()

    /** Loads the next page; null when this model does not page forward. */
    suspend fun load(): PageLoadResult? = nextPageLoadStrategy?.fetchMore()
}
