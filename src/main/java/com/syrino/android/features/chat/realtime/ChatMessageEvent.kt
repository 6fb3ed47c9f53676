package com.syrino.android.features.chat.realtime

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.presenters.utils.JsonConverter

class ChatMessageEvent(
    private val messageHandler: MNConsumer<ChatMessagePayload>,
    private val onReconnectedHandler: MNAction
) : RealtimeEvent() {
    override fun getEvents(): Array<String> {
        return arrayOf("new_message", "new_system_message", "updated_message")
    }

    override fun onReconnected() {
        onReconnectedHandler.run()
    }

    override fun parseAndProcess(eventName: String, json: String) {
        // Only "updated_message" gives false, so the handler can tell edits apart from new user or
        // system messages.
        val isNewMessage = eventName == "new_message" || eventName == "new_system_message"
        // JSON that fails to parse is dropped silently and the handler is never called; a parsed
        // message reaches the handler on the UI thread, as the other realtime events do.
        JsonConverter.deserializeInto(json, ChatMessageData::class.java)?.let {
            val payload = ChatMessagePayload(isNewMessage, it)
            AppUtil.runOnUiThread { MNCallback.safeInvoke(messageHandler, payload) }
        }
    }
}
