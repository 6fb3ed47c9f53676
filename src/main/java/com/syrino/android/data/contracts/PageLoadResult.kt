package com.syrino.android.data.contracts

import com.syrino.android.app.network.CommandError

/**
 * Represents the result of a page load operation.
 * This is a simple wrapper that provides consistent error reporting for paging operations.
 */
sealed class PageLoadResult {
    /**
     * Indicates a successful page load operation.
     * @property count The number of items loaded
     * @property hasMore Whether there are more items to load in the current direction
     */
    data class Success(
        val count: Int,
        val hasMore: Boolean
    ) : PageLoadResult()

    /**
     * Indicates the loading operation was skipped.
     * This is not an error condition, it's informational.
     */
    data object NoOp : PageLoadResult()

    /**
     * Indicates an error occurred during loading.
     * @property error The error that occurred
     */
    data class Error(val error: CommandError) : PageLoadResult()
}
