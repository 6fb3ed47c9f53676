package com.syrino.android.app.callbacks

/**
 * Callback taking two values.
 */
fun interface MNBiConsumer<T1, T2> {
    fun accept(first: T1, second: T2)
}
