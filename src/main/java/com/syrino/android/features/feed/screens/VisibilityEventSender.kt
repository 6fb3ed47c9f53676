/*
 * Publishes a commented-page visibility-changed event carrying false on the fragment's event bus,
 * suspending until the bus's send returns.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.extensions.eventBus
import com.syrino.android.features.flexspaces.api.SolmeBexCommentedPageVisibilityChangedEvent

class VisibilityEventSender(
    private val fragment: LegacyPostDetailFragment,
) {
    suspend fun send() {
        fragment
            .eventBus
            .send(SolmeBexCommentedPageVisibilityChangedEvent(false))
    }
}
