package com.syrino.android.features.search.constants

/**
 * What search results are sorted by; value is the API's sort name.
 */
enum class SearchSortType(val value: String)
{
    RELEVANCE("relevance"),
    CREATED_AT("created_at"),
}
