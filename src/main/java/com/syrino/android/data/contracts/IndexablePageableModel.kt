package com.syrino.android.data.contracts

import com.syrino.android.app.network.CommandError

/**
 * An object that is pageable and can be indexed.
 */
interface IndexablePageableModel<T : Any> : PageableModel, Iterable<T> {

    /**
     * An empty model gives "next_0", since a null hashCode is 0. Items with equal hash codes
     * produce equal keys.
     */
    val nextPageKey: String
        get() = "next_${lastOrNull().hashCode()}"

    val previousPageKey: String
        get() = "previous_${firstOrNull().hashCode()}"

    fun getItemPosition(item: T): Int

    fun getItem(index: Int): T

    /**
     * Emptiness is decided by count, not by iterating.
     */
    fun firstOrElse(fallback: T): T = when {
        count == 0 -> fallback
        else -> getItem(0)
    }

    fun lastOrElse(fallback: T): T = when {
        count == 0 -> fallback
        else -> getItem(count - 1)
    }

    /**
     * True once the model holds no items and neither direction has more to load (a model that
     * has not loaded yet still has more, so it is not empty).
     */
    val isSourceEmpty: Boolean
        get() = count == 0 && nextPageLoadStrategy?.hasMore != true && previousPageLoadStrategy?.hasMore != true

    /**
     * Starts over from the first page: clears the items, then loads the first forward page and
     * reports to [onSuccess] or [onError] (ComponentAdapter's pull to refresh).
     */
    fun refresh(onSuccess: () -> Unit, onError: (CommandError) -> Unit)
    {
        clear()
        val strategy = nextPageLoadStrategy ?: return onSuccess()
        strategy.clear()
        strategy.fetch({ onSuccess() }, onError)
    }
}
