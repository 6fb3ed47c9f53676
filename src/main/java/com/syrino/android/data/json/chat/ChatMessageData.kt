package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.data.constants.ChatMessageType
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.json.isNotNullNorEmpty
import com.syrino.android.data.models.User
import com.syrino.android.extensions.parseAsISO8601
import com.syrino.android.extensions.toFancyString
import com.syrino.android.features.audio.data.AudioAssetData
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.features.reactions.helpers.processReactionUpdate
import kotlin.math.abs

/**
 * Numeric fields default to -1 and strings to "" to mark values the server left out, and isEmpty
 * relies on the id default. createdAt is parsed again on every read of ageInSeconds or
 * createdAtEpoch. Example: messages 100 and 400 seconds old differ by 300, and abs gives the same
 * answer whichever of the two is passed to exceedsSeparatorThreshold.
 */
data class ChatMessageData(
    @SerializedName("id") var id: Long = -1L,
    @SerializedName("conversation_id") var conversationId: Long = -1L,
    @SerializedName("created_at") var createdAt: String = "",
    @SerializedName("user") var user: MemberData = MemberData(),
    @SerializedName("type") var type: ChatMessageType? = ChatMessageType.TEXT,
    @SerializedName("html_text") var htmlText: String = "",
    @SerializedName("link") var link: String = "",
    @SerializedName("file_name") var fileName: String = "",
    @SerializedName("image_url") var thumbnailUrl: String = "",
    @SerializedName("overflow") var overflow: Boolean = false,
    @SerializedName("reply_to_id") var replyToId: Long = -1L,
    @SerializedName("reply_count") var replyCount: Int = -1,
    @SerializedName("last_reply_at") var lastReplyAt: String = "",
    @SerializedName("root_conversation_id") var rootConversationId: Long = -1L,
    @SerializedName("conversation_thread_id") var conversationThreadId: Long = -1L,
    @SerializedName("thread_title") var threadTitle: String? = null,
    var participants: List<PersonTinyData> = emptyList(),
    @SerializedName("conversation") var conversation: ConversationData? = null,
    @SerializedName("embedded_link") var embeddedLink: EmbeddedLinkData? = null,
    @SerializedName("asset") var audioAsset: AudioAssetData? = null,
    @SerializedName("reactions") var reactions: List<EmojiReactionData> = emptyList(),
    @SerializedName("chat_card") var chatCard: ChatCardData? = null,
    @SerializedName("artifact") var artifact: ArtifactStubData? = null,
    @SerializedName("actor_type") var actorType: String? = null,
    @SerializedName("system_event_kind") var systemEventKind: String? = null,
) : JsonData() {
    /**
     * Determine if a given message should be separated by time from the current one.
     *
     * @param otherMessage the other message in question
     * @return true if there is enough time passage to separate these messages with a date/time label
     */
    fun exceedsSeparatorThreshold(otherMessage: ChatMessageData) = abs(otherMessage.ageInSeconds - ageInSeconds) > AppConfig.chatSeparatorSeconds

    // The list is replaced with whatever processReactionUpdate returns. Both callbacks default to
    // no-ops and are passed through unchanged.
    fun updateReaction(baseEmoji: String, emoji: String, currentUserReacted: Boolean, onUpdate: () -> Unit = { }, onDelete: () -> Unit = { }) {
        reactions = processReactionUpdate(reactions, baseEmoji, emoji, currentUserReacted, onUpdate, onDelete)
    }

    /**
     * Return the age in seconds of this message.
     */
    val ageInSeconds: Long get() = TimeWizard.localDateTime.toEpochSecond() - createdAtEpoch

    /**
     * Get the epoch time for when this was created.
     */
    val createdAtEpoch get() = createdAt.parseAsISO8601().toEpochSecond()

    /**
     * Return the user ID of the user who created this message.
     */
    val creatorId: Long get() = user.id

    /**
     * Return true if this content has embedded link data.
     */
    val hasEmbeddedLink get() = embeddedLink.isNotNullNorEmpty()

    /**
     * Return true if this chat message has replies.
     */
    val hasReplies get() = replyCount > 0

    /**
     * Get the system event kind as an enum.
     */
    val systemEventKindEnum: SystemEventKind get() = SystemEventKind.fromServerName(systemEventKind)

    /**
     * Return true if this message is from the current user.
     */
    val isCurrentUser get() = user.id == User.current().id

    // Any negative id counts as empty, not just the -1 default. An id of 0 counts as a real
    // message.
    override fun isEmpty() = id <= -1L

    /**
     * Return true if this is from the platform rather than directly from a user.
     */
    val isSystemMessage: Boolean
        get() = actorType == ACTOR_TYPE_SYSTEM

    // Only identity fields are printed, so message text, links and reactions stay out of this
    // output.
    override fun toString() = toFancyString(this, linkedMapOf(
        "ID" to id,
        "Conversation ID" to conversationId,
        "User" to user,
        "Type" to type))

    companion object {
        // Compared exactly and case-sensitively with actorType. For null or any other value,
        // isSystemMessage is false.
        const val ACTOR_TYPE_SYSTEM = "system"
    }
}
