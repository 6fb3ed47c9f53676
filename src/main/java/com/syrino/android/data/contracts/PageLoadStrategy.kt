package com.syrino.android.data.contracts

import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.PaginationResult
import kotlinx.coroutines.launch

/**
 * Loads the pages of one direction of a pageable model through [loader], one load at a time.
 *
 * [hasMore] starts true and follows each successful load; [paused] lets a screen hold back
 * pagination triggers without losing its place; [isFetching] is true while a load runs.
 */
class PageLoadStrategy(private val loader: suspend () -> PageLoadResult) : PageLoadFlags() {
    private var onPageLoad: (() -> Unit)? = null

    /** Runs listener after each page that loads successfully; null removes it. */
    fun setOnPageLoadListener(listener: (() -> Unit)?) {
        onPageLoad = listener
    }

    /**
     * Loads the next page unless a load is already running or the end was reached (NoOp then).
     */
    suspend fun fetchMore(): PageLoadResult {
        if (isFetching || !hasMore) {
            return PageLoadResult.NoOp
        }
        return invoke()
    }

    /** Starts [fetchMore] in the given scope (a "show more" button's tap). */
    fun loadMore(scope: kotlinx.coroutines.CoroutineScope) {
        scope.launch { fetchMore() }
    }

    /**
     * Called when a pagination trigger (a spinner at the list's edge) comes into view; paused
     * strategies ignore it.
     */
    suspend fun onPaginationTrigger(): PageLoadResult {
        if (paused) {
            return PageLoadResult.NoOp
        }
        return fetchMore()
    }

    /**
     * Runs the loader now, whether or not more pages were expected (a refresh).
     */
    suspend operator fun invoke(): PageLoadResult {
        isFetching = true
        try {
            val result = loader()
            if (result is PageLoadResult.Success) {
                hasMore = result.hasMore
                onPageLoad?.invoke()
            }
            return result
        } finally {
            isFetching = false
        }
    }

    /**
     * Callback form of [invoke] (ComponentAdapter): runs the loader on the application scope and
     * reports a forward page's item count to [onSuccess], or the error to [onError].
     */
    fun fetch(onSuccess: (PaginationResult) -> Unit, onError: (CommandError) -> Unit) {
        MBApplication.scope.launch {
            when (val result = invoke()) {
                is PageLoadResult.Success -> onSuccess(PaginationResult(false, ComponentAdapter.PaginationDirection.FORWARD, result.count))
                is PageLoadResult.Error -> onError(result.error)
                PageLoadResult.NoOp -> Unit
            }
        }
    }

    /**
     * Back to the initial state, so loading starts again from the first page.
     */
    fun clear() {
        isFetching = false
        hasMore = true
        paused = false
    }
}
