/*
 * Adapts a BusyStateCollector into a launchable suspend block that takes a CoroutineScope, ignores
 * it, and calls the collector with true.
 */
package com.syrino.android.features.chat.fragments

import kotlinx.coroutines.CoroutineScope

internal class InvokeWithTrueAction(private val action: BusyStateCollector) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        action(true)
    }
}
