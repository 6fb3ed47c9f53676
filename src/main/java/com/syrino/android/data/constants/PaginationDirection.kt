package com.syrino.android.data.constants

/**
 * Which way a paged list is being loaded.
 */
enum class PaginationDirection {
    NONE,
    NEXT,
    PREVIOUS
}
