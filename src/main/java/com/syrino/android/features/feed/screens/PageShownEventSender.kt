/*
 * Sends a page visibility event with true on the fragment's event bus, suspending until the send
 * completes.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.extensions.eventBus
import com.syrino.android.features.flexspaces.api.SolmeBexCommentedPageVisibilityChangedEvent

class PageShownEventSender(
    val self: PostDetailFragment
) {
    suspend fun sendEvent() {
        self.eventBus.send(SolmeBexCommentedPageVisibilityChangedEvent(true))
    }
}
