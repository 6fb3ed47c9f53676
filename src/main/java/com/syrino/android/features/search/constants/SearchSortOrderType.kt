package com.syrino.android.features.search.constants

/**
 * Direction of the search sort; value is the API's order name.
 */
enum class SearchSortOrderType(val value: String)
{
    ASCENDING("asc"),
    DESCENDING("desc"),
}
