/*
 * Callback taking three values, serializable; invoke forwards to accept for function-call syntax.
 */
package com.syrino.android.app.callbacks

/**
 * Callback taking three values.
 */
fun interface MNTriConsumer<in T1, in T2, in T3> : java.io.Serializable {
    fun accept(first: T1, second: T2, third: T3)

    operator fun invoke(first: T1, second: T2, third: T3) = accept(first, second, third)
}
