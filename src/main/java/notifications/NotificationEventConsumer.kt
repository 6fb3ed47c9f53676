package notifications

import com.syrino.android.app.events.Event

/**
 * Has the same invoke(Event) signature as NewCourseworkEventHandler and holds no state.
 */
class NotificationEventConsumer {

    // Events are received but ignored.
    suspend operator fun invoke(event: Event) {
    }
}
