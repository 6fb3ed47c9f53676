/*
 * Turns the start and stop typing events from clients into TypingEventData for the handler. Events
 * are dropped before the application is ready or when the JSON fails to parse.
 */
package com.syrino.android.features.chat.realtime

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.presenters.utils.JsonConverter

class ChatTypingEvent(
    private val handler: MNConsumer<TypingEventData>
) : RealtimeEvent() {
    override fun getEvents(): Array<String> {
        return arrayOf("client-user_start_typing", "client-user_stop_typing")
    }

    override fun parseAndProcess(eventName: String, json: String) {
        if (isApplicationReady()) {
            val typingEventData = JsonConverter.deserializeInto(json, TypingEventData::class.java)
            if (typingEventData != null) {
                // The flag comes from the event name, not the payload, and replaces any parsed
                // value. The start name sets it true, and the stop name, the only other subscribed
                // name, sets it false.
                typingEventData.typing = eventName == "client-user_start_typing"
                MNCallback.safeInvoke(handler, typingEventData)
            }
        }
    }
}
