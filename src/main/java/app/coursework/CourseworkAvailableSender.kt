/*
 * Forwards a new-coursework notification for one space onto the courses listener's event bus.
 */
package app.coursework

import com.syrino.android.features.flexspaces.api.NewCourseworkAvailableEvent
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener

class CourseworkAvailableSender(
    private val listener: CoursesPusherEventListener,
    private val data: NewCourseworkEventData,
) {
    suspend fun send() {
        // Only the space id is carried over; send suspends, so it must run inside a coroutine.
        listener.bus.send(NewCourseworkAvailableEvent(data.spaceId))
    }
}
