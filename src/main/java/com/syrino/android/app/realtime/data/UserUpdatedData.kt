/*
 * Fields are bound by their Gson serialized names and keep their Kotlin defaults when a key is
 * absent, so a list that was sent, even empty, can be told apart from one that was not. isEmpty
 * builds on that rule.
 */
package com.syrino.android.app.realtime.data

import com.syrino.android.data.json.UserPollData

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.features.events.api.RsvpResponse

/**
 * Realtime payload of the user channel's "updated" event. Each list is null when the payload does
 * not carry it; has_overflow asks for a full refresh instead.
 */
class UserUpdatedData : JsonData() {

    @SerializedName("has_overflow")
    var hasOverflow: Boolean = false

    @SerializedName("muted_space_chat_conversation_ids")
    var mutedSpaceConversationIds: List<Long>? = null

    @SerializedName("notification_disabled_space_ids")
    var notificationDisabledSpaceIds: List<Long>? = null

    @SerializedName("commented_post_ids")
    var commentedPostIds: List<Long>? = null

    @SerializedName("replied_comment_ids")
    var repliedCommentIds: List<Long>? = null

    /**
     * answered_post_ids holds UserPollData entries, not bare ids like the lists above.
     */
    @SerializedName("answered_post_ids")
    var answeredPostIds: List<UserPollData>? = null

    @SerializedName("rsvps_map")
    var rsvpsByEventIds: Map<Long, RsvpResponse>? = null

    @SerializedName("rsvps_instance_map")
    var rsvpsByInstanceIds: Map<Long, RsvpResponse>? = null

    /**
     * Only null marks a field as absent. A payload of {"commented_post_ids": []} is therefore not
     * empty, while {} or {"has_overflow": false} is.
     */
    override fun isEmpty(): Boolean =
        !hasOverflow && mutedSpaceConversationIds == null && notificationDisabledSpaceIds == null &&
            commentedPostIds == null && repliedCommentIds == null && answeredPostIds == null &&
            rsvpsByEventIds == null && rsvpsByInstanceIds == null
}
