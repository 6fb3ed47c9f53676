package com.syrino.android.features.chat.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.PersonTinyData

data class ChatMessageReplyData(
    @SerializedName("parent_chat_id") val parentChatId: Long,
    @SerializedName("reply_count") val replyCount: Int,
    @SerializedName("last_reply_at") val lastReplyAt: String,
    @SerializedName("conversation_thread_id") val conversationThreadId: Long,
    @SerializedName("participants") val participants: List<PersonTinyData>
) : JsonData() {
    /**
     * Any parentChatId of -1 or below marks this reply data as empty; isEmpty() checks
     * parentChatId on each call.
     */
    private val isEmpty: Boolean = parentChatId <= -1L

    override fun isEmpty(): Boolean {
        return parentChatId <= -1L
    }
}
