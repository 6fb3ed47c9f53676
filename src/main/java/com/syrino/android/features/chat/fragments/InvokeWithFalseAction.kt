/*
 * Adapts a BusyStateCollector into a no-argument suspend block that always calls it with false.
 */
package com.syrino.android.features.chat.fragments

internal class InvokeWithFalseAction(private val action: BusyStateCollector) : suspend () -> Unit {
    override suspend fun invoke() {
        action(false)
    }
}
