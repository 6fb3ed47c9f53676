package com.syrino.android.app.callbacks

/**
 * Callback taking three values and answering with a result of type [R] (the first type parameter).
 */
fun interface MNTriResponder<R, T1, T2, T3> {
    fun accept(first: T1, second: T2, third: T3): R
}
