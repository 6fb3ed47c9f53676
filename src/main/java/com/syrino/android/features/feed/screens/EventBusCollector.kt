/*
 * Subscribes to the fragment's event bus and hands each emitted event to a DispatchingCollector
 * bound to that fragment.
 */
package com.syrino.android.features.feed.screens

import app.comments.actions.DispatchingCollector
import com.syrino.android.extensions.eventBus

class EventBusCollector(private val fragment: LegacyPostDetailFragment) {

    suspend fun collect() {
        fragment
            .eventBus
            .subscribe()
            .collect(DispatchingCollector(fragment, 13))
    }
}
