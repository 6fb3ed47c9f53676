/*
 * Declares a paged, indexable collection that can also change one item at a time. Each add,
 * remove, refresh or staleness signal is reported to the listener given through
 * attachDynamicChangeListener.
 */
package com.syrino.android.data.contracts

/**
 * A collection type that can manage data of the specified type
 */
interface DynamicIndexablePageableModel<T : Any> : IndexablePageableModel<T> {

    fun dynamicAdd(item: T, forceAdd: Boolean = false)

    fun dynamicRefresh(item: T)

    fun dynamicRemove(item: T)

    fun signalCollectionStale()

    interface ChangeListener<T> {

        fun onItemAdded(item: T, index: Int)

        fun onItemRemoved(index: Int)

        fun onItemRefresh(index: Int)

        fun onCollectionStale()

    }

    /**
     * The parameter is nullable, so passing null is accepted.
     */
    fun attachDynamicChangeListener(listener: ChangeListener<T>?)

}
