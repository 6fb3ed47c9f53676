package com.syrino.android.models.utils

import java.lang.ref.WeakReference

/**
 * NOTE: Limitations
 *
 * - Objects must be strongly referenced somewhere in order for [getValidAndPrune] to successfully return
 * - Objects should be strongly referenced for WeakList > Iterator (such as for-loop) > Object getters to return successfully
 */
class WeakList<T : Any>
{
    /**
     * Entries are weak, and collected ones stay until pruned, so size and isEmpty may count them.
     */
    private val items: ArrayList<WeakReference<T>> = arrayListOf()

    @Synchronized
    fun add(item: T)
    {
        // Duplicates are kept, and each add makes a separate entry.
        items.add(WeakReference(item))
    }

    fun isEmpty(): Boolean
    {
        return items.isEmpty()
    }

    val size: Int
        get() = items.size

    /**
     * Returns items which have not been garbage collected, and prunes the rest.
     * Ready for iteration operations that couldn't be interrupted by garbage collection.
     * Careful with VERY large lists and use sparingly so we don't slow the app
     * @return ArrayList<T> - iteration safe list
     */
    @Synchronized
    fun getValidAndPrune(): MutableList<T>
    {
        val validList = arrayListOf<T>()
        // Strong references are taken before pruning, so items in the returned list cannot be
        // collected during iteration.
        validList.addAll(items.mapNotNull { it.get() })
        prune()
        return validList
    }

    /**
     * Iterate through the list of weakRefs and ONLY prune the garbage collected refs
     */
    @Synchronized
    fun prune()
    {
        items.removeAll { it.get() == null }
    }

    /**
     * Use carefully, this removes object references from the list
     */
    @Synchronized
    fun remove(item: T)
    {
        // Matches by equals and removes every matching entry. Cleared entries are left for prune.
        items.removeAll { it.get() == item }
    }

    @Synchronized
    fun clear()
    {
        items.clear()
    }
}
