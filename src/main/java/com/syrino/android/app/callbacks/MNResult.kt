package com.syrino.android.app.callbacks

/**
 * Callback taking no value and answering with a result of type [R].
 */
fun interface MNResult<R> {
    fun run(): R
}
