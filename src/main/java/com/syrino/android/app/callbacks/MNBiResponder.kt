package com.syrino.android.app.callbacks

/**
 * Callback taking two values and answering with a result of type [R] (the first type parameter).
 */
fun interface MNBiResponder<R, T1, T2> {
    fun accept(first: T1, second: T2): R
}
