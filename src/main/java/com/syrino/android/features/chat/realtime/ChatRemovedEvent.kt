/*
 * Forwards remove_message realtime events to the handler as ChatRemovedData through
 * MNCallback.safeInvoke, but only once isApplicationReady() returns true. Earlier events, and JSON
 * that fails to parse, are dropped without logging.
 */
package com.syrino.android.features.chat.realtime

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.presenters.utils.JsonConverter

class ChatRemovedEvent(
    private val handler: MNConsumer<ChatRemovedData>
) : RealtimeEvent() {

    override fun getEvents(): Array<String> {
        return arrayOf("remove_message")
    }

    override fun parseAndProcess(eventName: String, json: String) {
        if (isApplicationReady()) {
            JsonConverter.deserializeInto(json, ChatRemovedData::class.java)?.let {
                MNCallback.safeInvoke(handler, it)
            }
        }
    }
}
