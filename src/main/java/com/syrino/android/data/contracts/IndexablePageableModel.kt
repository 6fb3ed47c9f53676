package com.syrino.android.data.contracts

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


}
