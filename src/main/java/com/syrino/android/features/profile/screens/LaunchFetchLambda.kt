/*
 * Starts a page load in the given scope without waiting for it: index 0 runs pageFetchCoroutine, 1
 * runs pageFetchMoreJob, and any other value runs pageFetchMoreTask, all built from the same
 * strategy.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.data.contracts.PageLoadStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches a page load in [scope]; [caseIndex] picks which load coroutine runs.
 */
class LaunchFetchLambda(
    val scope: CoroutineScope,
    val strategy: PageLoadStrategy,
    val caseIndex: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (this.caseIndex) {
            // launch returns at once and its Job is dropped, so a caller of invoke cannot await or
            // cancel the load through this call.
            0 -> scope.launch(block = pageFetchCoroutine(this.strategy))

            1 -> scope.launch(block = pageFetchMoreJob(this.strategy))

            else -> scope.launch(block = pageFetchMoreTask(this.strategy))
        }
    }
}
