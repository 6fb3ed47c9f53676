package com.syrino.android.app.callbacks

/**
 * Callback taking one value and answering with a result of type [R] (the first type parameter).
 */
fun interface MNResponder<R, T> {
    fun accept(value: T): R
}
