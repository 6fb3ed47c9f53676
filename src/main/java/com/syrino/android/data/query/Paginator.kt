package com.syrino.android.data.query

/**
 * Where the next page of a list starts; turned into the request's query parameters.
 */
abstract class Paginator(val perPage: Int)
{
    /** True until the first page has been loaded. */
    abstract val isFirstPage: Boolean

    /** Starts over from the first page. */
    abstract fun reset()

    /** The query parameters that ask for the next page. */
    abstract fun buildQueryMap(): Map<String, String>

    companion object
    {
        const val DEFAULT_PAGE_SIZE = 20
    }
}
