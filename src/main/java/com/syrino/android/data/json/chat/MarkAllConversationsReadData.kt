package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** The answer to marking every conversation read: how many were marked and the network's unread count after it. */
class MarkAllConversationsReadData : JsonData() {
    @SerializedName("updated_count")
    var updatedCount: Int = 0

    @SerializedName("network_unread_message_count")
    var networkUnreadMessageCount: Int = 0

    override fun isEmpty(): Boolean = false
}
