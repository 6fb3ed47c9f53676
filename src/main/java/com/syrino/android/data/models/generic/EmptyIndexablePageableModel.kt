package com.syrino.android.data.models.generic

import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.contracts.PageLoadStrategy

/** A source with no items that never pages; the placeholder until a real source is set. */
class EmptyIndexablePageableModel<T : Any> : IndexablePageableModel<T> {
    override val count: Int get() = 0
    override val nextPageLoadStrategy: PageLoadStrategy? = null
    override val previousPageLoadStrategy: PageLoadStrategy? = null

    override fun clear() {}

    override fun getItemPosition(item: T): Int = -1

    override fun getItem(index: Int): T = throw IndexOutOfBoundsException("Empty source has no item $index")

    override fun iterator(): Iterator<T> = emptyList<T>().iterator()
}
