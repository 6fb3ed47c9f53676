package com.syrino.android.data.models.generic

import com.syrino.android.data.contracts.LegacyIndexablePageableModel

/**
 * A legacy pageable model backed by a list; subclasses fetch pages into [items].
 */
@Suppress("DEPRECATION")
abstract class LegacyListIndexablePageableModel<T> : LegacyIndexablePageableModel<T> {
    val items: MutableList<T> = ArrayList()

    override val count: Int
        get() = items.size

    override fun getItem(index: Int): T = items[index]

    override fun getItemPosition(item: T): Int = items.indexOf(item)

    override fun iterator(): Iterator<T> = items.iterator()

    override fun clear() {
        items.clear()
    }
}
