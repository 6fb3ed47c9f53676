/*
 * Counterpart of PostConversationHiddenEvent, shaped as a suspend (CoroutineScope) block so it can
 * be launched. The scope is ignored, and the send runs in the invoking coroutine.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.extensions.eventBus
import com.syrino.android.features.flexspaces.api.SolmeBexConversationVisibilityChangedEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Publishes SolmeBexConversationVisibilityChangedEvent(true) on the fragment's event bus.
 */
internal class PostConversationShownEvent(
    private val fragment: SolmeBexConversationDetailFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.eventBus.send(SolmeBexConversationVisibilityChangedEvent(true))
    }
}
