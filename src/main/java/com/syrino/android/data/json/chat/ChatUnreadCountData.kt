package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.json.JsonData
import com.syrino.android.features.lanritor.data.LanritorPersistence

/**
 * A conversation's unread state after messages were read or arrived: the unread count and the
 * last message the current user has read.
 */
class ChatUnreadCountData : JsonData() {
    @SerializedName("conversation_id")
    var conversationId: Long = DEFAULT_LONG

    @SerializedName("space_type")
    var spaceType: SpaceType? = null

    @SerializedName("unread_conversation_message_count")
    var unreadConversationMessageCount: Int = 0

    @SerializedName("last_read_chat_id")
    var lastReadChatId: Long = DEFAULT_LONG

    @SerializedName("network_unread_message_count")
    var networkUnreadMessageCount: Int = 0

    /** True for the AI host agent's conversation (the one LanritorPersistence keeps). */
    fun isLanritorConversation(): Boolean {
        val lanritorConversationId = LanritorPersistence.getParentConversationId()
        return lanritorConversationId != null && lanritorConversationId == conversationId
    }

    override fun isEmpty(): Boolean = conversationId == DEFAULT_LONG
}
