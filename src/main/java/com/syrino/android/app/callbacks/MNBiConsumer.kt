/*
 * Callback taking two values; invoke lets Kotlin code call it like a function.
 */
package com.syrino.android.app.callbacks

/**
 * Callback taking two values.
 */
fun interface MNBiConsumer<in T1, in T2> {
    fun accept(first: T1, second: T2)

    operator fun invoke(first: T1, second: T2) = accept(first, second)
}
