package app.event.sender

import com.syrino.android.features.course.data.TocProgressResetEvent
import com.syrino.android.features.course.realtime.TocProgressResetActivityEvent

/**
 * Sender for TOC progress reset events
 * Posts a new reset event for the same space on the activity's event bus
 */
class TocProgressResetSender(
    private val activityEvent: TocProgressResetActivityEvent,
    private val resetEvent: TocProgressResetEvent
) {
    suspend operator fun invoke() {
        // A fresh event is built from the stored event's spaceId, so only the space carries over.
        activityEvent.eventBus.send(TocProgressResetEvent(resetEvent.spaceId))
    }
}
