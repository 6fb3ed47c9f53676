/*
 * Callback taking four values; invoke forwards to accept, so Kotlin code can call an instance like
 * a function.
 */
package com.syrino.android.app.callbacks

/**
 * Callback taking four values.
 */
fun interface MNQuadConsumer<in T1, in T2, in T3, in T4> {
    fun accept(first: T1, second: T2, third: T3, fourth: T4)

    operator fun invoke(first: T1, second: T2, third: T3, fourth: T4) = accept(first, second, third, fourth)
}
