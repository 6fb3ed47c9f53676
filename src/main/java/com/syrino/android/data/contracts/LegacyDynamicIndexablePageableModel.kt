/*
 * A deprecated twin of DynamicIndexablePageableModel built on LegacyIndexablePageableModel. Item
 * changes are reported to its ChangeListener by index.
 */
package com.syrino.android.data.contracts

@Deprecated("This class is no longer in use. Please use DynamicIndexablePageableModel")
interface LegacyDynamicIndexablePageableModel<T : Any> : LegacyIndexablePageableModel<T> {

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
     * Unlike the newer contract, the listener type here is non-null.
     */
    fun attachDynamicChangeListener(listener: ChangeListener<T>)

}
