package com.syrino.android.app.events

import com.syrino.android.app.messages.Message
import com.syrino.android.contexts.MBApplication
import kotlinx.coroutines.flow.Flow

/**
 * The app-wide event bus. MBApplication holds the one instance.
 */
class EventBus : Message.Bus<Event>()
{
    companion object
    {
        /** The events of the application's bus. */
        val events: Flow<Event>
            get() = MBApplication.eventBus.subscribe()

        fun post(event: Event)
        {
            MBApplication.eventBus.send(event, MBApplication.scope)
        }

        fun postEvent(event: Event) = post(event)
    }
}
