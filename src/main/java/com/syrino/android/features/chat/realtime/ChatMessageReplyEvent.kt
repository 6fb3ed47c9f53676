/*
 * Parses the single message_reply realtime event into ChatMessageReplyData and passes it straight
 * to the handler on the calling thread, with no application-ready check. JSON that fails to parse
 * only logs an error.
 */
package com.syrino.android.features.chat.realtime

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.features.chat.data.ChatMessageReplyData
import timber.log.Timber

class ChatMessageReplyEvent(
    private val messageReplyHandler: MNConsumer<ChatMessageReplyData>
) : RealtimeEvent() {
    override fun getEvents(): Array<String> {
        return arrayOf("message_reply")
    }

    override fun parseAndProcess(eventName: String, json: String) {
        json.deserializeInto<ChatMessageReplyData>()?.let {
            messageReplyHandler.accept(it)
        } ?: Timber.e("Failed to parse ChatMessageReplyData")
    }
}
