/*
 * Wraps one event-bus send in the suspend (CoroutineScope) shape that launch accepts. The scope
 * argument is unused, so the send runs in whichever coroutine invokes the block.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.extensions.eventBus
import com.syrino.android.features.flexspaces.api.SolmeBexConversationVisibilityChangedEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Publishes SolmeBexConversationVisibilityChangedEvent(false) on the fragment's event bus.
 */
internal class PostConversationHiddenEvent(
    private val fragment: SolmeBexConversationDetailFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.eventBus.send(SolmeBexConversationVisibilityChangedEvent(false))
    }
}
