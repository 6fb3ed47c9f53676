/*
 * Collects events from the fragment's event bus while the fragment is at least STARTED and passes
 * each one to DispatchingCollector(self, 14). Collection is cancelled when the fragment drops
 * below STARTED and restarts when it returns.
 */
package com.syrino.android.features.feed.screens

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.comments.actions.DispatchingCollector
import com.syrino.android.extensions.eventBus

class LifecycleCollectorLauncher(
    val self: PostDetailFragment
) {
    suspend fun collectEvents() {
        self.repeatOnLifecycle(Lifecycle.State.STARTED) {
            self.eventBus.subscribe().collect(DispatchingCollector(self, 14))
        }
    }
}
