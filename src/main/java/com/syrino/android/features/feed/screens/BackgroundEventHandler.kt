package com.syrino.android.features.feed.screens

import com.syrino.android.app.events.Event
import com.syrino.android.contexts.MBApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Hands the app bus's events (the post-detail fetch results among them) to the rows of the detail
 * list that collect them.
 */
object BackgroundEventHandler
{
    /** Suspends while collecting; returns when the calling coroutine or [scope]'s job is cancelled. */
    suspend fun buildCollector(scope: CoroutineScope, onEvent: suspend (Event) -> Unit)
    {
        coroutineScope {
            val collector = launch {
                MBApplication.eventBus.subscribe().collect { event ->
                    if (scope.coroutineContext[Job]?.isActive != false) onEvent(event)
                }
            }
            val handle = scope.coroutineContext[Job]?.invokeOnCompletion { collector.cancel() }
            try { collector.join() } finally { handle?.dispose() }
        }
    }
}
