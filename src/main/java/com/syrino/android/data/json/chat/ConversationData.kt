/*
 * Holds one chat conversation as Gson parses it, with defaults that mark a missing or unparsed
 * conversation by id -1. An instance is also updated in place. copyFrom overwrites every field
 * from a fresher copy, and updateFromRealtime moves the last-message fields forward when a
 * realtime payload brings a new message. getLastMessageAgeInSeconds reads the last message when
 * there is one. Otherwise it falls back to the server-adjusted age of the lastMessageAt timestamp.
 */
package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.ConversationType
import java.util.concurrent.TimeUnit

/**
 * A chat conversation as the server sends it: who is in it, its title and avatars, its last
 * message, read and unread state, mute and bookmark state, and for a thread the root conversation.
 */
data class ConversationData(
    @SerializedName("id") var id: Long = -1L,
    @SerializedName("type") var type: ConversationType = ConversationType.PRIVATE,
    @SerializedName("title") var title: String = "",
    @SerializedName("subtitle") var subtitle: String = "",
    @SerializedName("channel_name") var channelName: String = "",
    @SerializedName("avatar_urls") var avatarUrls: List<String> = emptyList(),
    @SerializedName("users") var users: List<PersonThinData> = emptyList(),
    @SerializedName("other_user_ids") var otherUserIds: List<Long> = emptyList(),
    @SerializedName("member_count") var memberCount: Int = 0,
    @SerializedName("unread_message_count") var unreadMessageCount: Int = 0,
    @SerializedName("last_read_message_id") var lastReadMessageId: Long? = null,
    @SerializedName("last_message") var lastMessage: ChatMessageData = ChatMessageData(),
    @SerializedName("parent_message") var parentMessage: ChatMessageData = ChatMessageData(),
    @SerializedName("last_message_at") var lastMessageAt: String = "",
    @SerializedName("is_muted") var isMuted: Boolean = false,
    @SerializedName("bookmarked_at") var bookmarkedAt: String? = null,
    @SerializedName("created_at") var createdAt: String = "",
    @SerializedName("updated_at") var updatedAt: String = "",
    @SerializedName("root_conversation") var rootConversation: ConversationData? = null,
) : JsonData() {
    /**
     * -1 is the default id, so a default instance, or one whose JSON had no id, counts as empty.
     */
    override fun isEmpty(): Boolean = id == -1L

    /** Takes every field of [other]. */
    fun copyFrom(other: ConversationData) {
        // These are plain reference assignments, so the lists and nested messages end up shared
        // with other, and later changes to them show in both objects.
        id = other.id
        type = other.type
        title = other.title
        subtitle = other.subtitle
        channelName = other.channelName
        avatarUrls = other.avatarUrls
        users = other.users
        otherUserIds = other.otherUserIds
        memberCount = other.memberCount
        unreadMessageCount = other.unreadMessageCount
        lastReadMessageId = other.lastReadMessageId
        lastMessage = other.lastMessage
        parentMessage = other.parentMessage
        lastMessageAt = other.lastMessageAt
        isMuted = other.isMuted
        bookmarkedAt = other.bookmarkedAt
        createdAt = other.createdAt
        updatedAt = other.updatedAt
        rootConversation = other.rootConversation
        // thickness comes from JsonData and is not a constructor property, so it has to be copied
        // here by hand; a data-class copy() would leave it at its default.
        thickness = other.thickness
    }

    /** A new message that arrived in realtime becomes the last message. */
    fun updateFromRealtime(payload: ChatMessagePayload) {
        // Any payload that is not a new message leaves the conversation unchanged.
        if (!payload.isNewMessage) return
        lastMessage = payload.message
        // Both timestamps take the message's createdAt, so each of them shows the new message's
        // time.
        lastMessageAt = payload.message.createdAt
        updatedAt = payload.message.createdAt
    }

    /** Seconds since the last message (or, without one, since lastMessageAt). */
    fun getLastMessageAgeInSeconds(): Long =
        if (lastMessage.isNotEmpty()) lastMessage.ageInSeconds
        else TimeUnit.MILLISECONDS.toSeconds(TimeKeeper.getServerDeltaMillis(lastMessageAt))
}
