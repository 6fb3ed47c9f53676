/*
 * Receives the realtime "toc_progress_reset" event and turns its JSON into a
 * TocProgressResetEvent. It then emits that event on the event bus from a coroutine in the given
 * scope, so the emit happens after parseAndProcess returns.
 */
package com.syrino.android.features.course.realtime

import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.features.course.data.TocProgressResetEvent
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TocProgressResetActivityEvent(
    val eventBus: Message.Bus<Event>,
    private val scope: CoroutineScope,
) : RealtimeEvent() {

    override fun getEvents() = arrayOf("toc_progress_reset")

    override fun parseAndProcess(eventName: String, json: String) {
        // If the payload can't be deserialized, the result is null and the event is dropped
        // without emitting anything.
        val tocProgressResetEvent = JsonConverter.deserializeInto(json, TocProgressResetEvent::class.java)
            ?: return
        // Forward the realtime update to local listeners on the event bus
        scope.launch {
            eventBus.emit(tocProgressResetEvent)
        }
    }

}
