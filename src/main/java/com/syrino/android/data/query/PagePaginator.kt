/*
 * Counts pages from 1: next adds one to page and reset returns to the first page. With perPage 20,
 * two next calls make buildQueryMap return page "3" and per_page "20".
 */
package com.syrino.android.data.query

/**
 * Pages counted from 1 ("page" and "per_page").
 */
class PagePaginator(perPage: Int) : Paginator(perPage)
{
    var page: Int = FIRST_PAGE

    override val isFirstPage: Boolean
        get() = page == FIRST_PAGE

    /** Moves on to the following page. */
    fun next()
    {
        page++
    }

    override fun reset()
    {
        page = FIRST_PAGE
    }

    override fun buildQueryMap(): Map<String, String> = mapOf("page" to page.toString(), "per_page" to perPage.toString())

    companion object
    {
        private const val FIRST_PAGE = 1

        @JvmStatic
        fun createDefault(): PagePaginator = PagePaginator(DEFAULT_PAGE_SIZE)
    }
}
