package app.gamification.events

import com.syrino.android.features.gamification.api.events.GamificationSummaryUpdatedEvent
import com.syrino.android.features.gamification.realtime.GamificationSummaryRealtimeEvent

/**
 * Publishes a [GamificationSummaryUpdatedEvent] on the message bus of the given realtime event.
 */
internal class GamificationSummaryPublisher(
    private val event: GamificationSummaryRealtimeEvent,
) {
    suspend fun publish() {
        // Built with no arguments, so nothing from the realtime event is carried over; only its
        // bus is used.
        val summaryEvent = GamificationSummaryUpdatedEvent()
        event.bus.send(summaryEvent)
    }
}
