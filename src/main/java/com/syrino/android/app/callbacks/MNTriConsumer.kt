package com.syrino.android.app.callbacks

/**
 * Callback taking three values.
 */
fun interface MNTriConsumer<T1, T2, T3> {
    fun accept(first: T1, second: T2, third: T3)
}
