package com.syrino.android.features.gamification.realtime

import app.gamification.events.GamificationSummaryPublisher
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Listens on the user channel for gamification summary updates and forwards each one to local
 * listeners on the event bus. The payload is not read.
 */
class GamificationSummaryRealtimeEvent(
    val bus: Message.Bus<Event>,
    private val scope: CoroutineScope,
) : RealtimeEvent() {

    override fun getEvents() = arrayOf(EVENT_SUMMARY_UPDATED)

    override fun parseAndProcess(eventName: String, json: String) {
        if (eventName != EVENT_SUMMARY_UPDATED) return
        scope.launch {
            GamificationSummaryPublisher(this@GamificationSummaryRealtimeEvent).publish()
        }
    }

    companion object {
        const val EVENT_SUMMARY_UPDATED = "gamification_summary_updated"
    }
}
