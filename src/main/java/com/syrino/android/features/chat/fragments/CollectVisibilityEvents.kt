/*
 * Forwards each item from the fragment's event-bus subscription to a DispatchingCollector for that
 * fragment, suspending the caller for as long as collection lasts.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.extensions.eventBus
import kotlinx.coroutines.CoroutineScope
import app.comments.actions.DispatchingCollector

internal class CollectVisibilityEvents(
    private val fragment: SolmeBexConversationDetailFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.eventBus.subscribe().collect(
            DispatchingCollector(fragment, 12)
        )
    }
}
