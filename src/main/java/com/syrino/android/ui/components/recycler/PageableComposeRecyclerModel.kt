/*
 * Holds an indexed pageable source for the Compose list and runs pull-to-refresh. Each refresh
 * loads one page on the IO dispatcher and reports the outcome through callbacks, while the
 * isRefreshing flag keeps a second refresh from starting.
 */
package com.syrino.android.ui.components.recycler

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageableModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PageableComposeRecyclerModel<T : Any>(val pageableModel : IndexablePageableModel<T>)
    : BaseComposeRecyclerModel<T, PageableComposeRecyclerModel<T>>() {

    suspend fun performPullToRefresh(
        pageableModel: PageableModel,
        onSuccess: () -> Unit = { },
        onError: (error: CommandError) -> Unit = { }
    ) {
        // A call made during a refresh returns at once without invoking either callback.
        if (isRefreshing) return
        isRefreshing = true
        try {
            // Uses the PageableModel argument, preferring its previous-page strategy; with neither
            // strategy set the result is null and no callback runs.
            val strategy = pageableModel.previousPageLoadStrategy ?: pageableModel.nextPageLoadStrategy
            val result = withContext(Dispatchers.IO) { strategy?.invoke() }
            when (result) {
                is PageLoadResult.Success -> onSuccess()
                is PageLoadResult.Error -> onError(result.error)
                else -> Unit
            }
        } finally {
            // Clears the flag even if loading throws or is cancelled.
            isRefreshing = false
        }
    }
}
