/*
 * Collects the fragment's event bus only while it is at least STARTED, starting a fresh
 * EventBusCollector on each return to STARTED.
 */
package com.syrino.android.features.feed.screens

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LifecycleCollector(private val fragment: LegacyPostDetailFragment) {

    suspend fun collect() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            EventBusCollector(fragment).collect()
        }
    }
}
