package com.syrino.android.models.utils

/**
 * An insertion-ordered map that drops its oldest entry once it holds more than [maxSize] entries.
 */
class FixedSizeHashMap<K, V> @JvmOverloads constructor(private val maxSize: Int = DEFAULT_MAX_SIZE) : LinkedHashMap<K, V>()
{
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > maxSize

    companion object
    {
        const val DEFAULT_MAX_SIZE = 100
    }
}
