package com.syrino.android.app.callbacks

/**
 * Callback taking four values.
 */
fun interface MNQuadConsumer<T1, T2, T3, T4> {
    fun accept(first: T1, second: T2, third: T3, fourth: T4)
}
