package com.syrino.android.models.utils

/**
 * A set of long ids (tracked post, comment, member and space ids), kept in insertion order.
 */
class LongArraySet : LinkedHashSet<Long>
{
    constructor() : super()

    constructor(capacity: Int) : super(capacity.coerceAtLeast(0))

    /** Every id, in insertion order. */
    val allItems: List<Long> get() = toList()

    companion object
    {
        @JvmStatic
        fun newLongArraySet(ids: LongArray?): LongArraySet =
            LongArraySet(ids?.size ?: 0).also { set -> ids?.forEach { set.add(it) } }

        @JvmStatic
        fun newLongArraySet(ids: Collection<Long>?): LongArraySet =
            LongArraySet(ids?.size ?: 0).also { set -> ids?.let { set.addAll(it) } }

        @JvmStatic
        fun newLongArraySetWithCapacity(capacity: Int): LongArraySet = LongArraySet(capacity)
    }
}
