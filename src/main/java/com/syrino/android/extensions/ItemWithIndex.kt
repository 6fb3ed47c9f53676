package com.syrino.android.extensions

/** A list element together with its position. */
data class ItemWithIndex<T>(val item: T, val index: Int)
