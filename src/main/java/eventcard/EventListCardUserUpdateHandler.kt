/*
 * Marks the event list card's model dirty whenever a user-updated event arrives; every other event
 * type passes through with no effect.
 */
package eventcard

import com.syrino.android.app.events.Event
import com.syrino.android.features.events.components.eventlistcard.EventListCardComponent
import com.syrino.android.features.user.api.UserUpdatedEvent

class EventListCardUserUpdateHandler(private val component: EventListCardComponent) {
    suspend fun handle(event: Event) {
        if (event is UserUpdatedEvent) {
            component.model.markDirty()
        }
    }
}
