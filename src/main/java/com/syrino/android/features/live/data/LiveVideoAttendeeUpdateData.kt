/*
 * Holds one realtime message about an attendee's role in a live video space, carrying the user's
 * name and avatar plus updated attendee and invite counts.
 */
package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.features.live.constants.LiveBroadcastRole

class LiveVideoAttendeeUpdateData : JsonData() {
    @SerializedName("attendee_role")
    var attendeeRole: LiveBroadcastRole? = null

    @SerializedName("live_space_id")
    var liveSpaceId: Long = -1L

    @SerializedName("attendee_id")
    var attendeeId: Long = -1

    @SerializedName("attendee_external_id")
    var attendeeExternalId: String = ""

    @SerializedName("user_id")
    var userId: Long = -1

    @SerializedName("user_first_name")
    var userFirstName: String = ""

    @SerializedName("user_last_name")
    var userLastName: String = ""

    @SerializedName("user_avatar_url")
    var userAvatarUrl: String = ""

    @SerializedName("attendee_count")
    var attendeeCount: Int = -1

    @SerializedName("remaining_invites_count")
    var remainingInvitesCount: Int = -1

    @SerializedName("realtime_message_uuid")
    var realtimeMessageUuid: String = ""

    /**
     * Only userId decides emptiness: a message with an attendee id but with user_id missing or -1
     * counts as empty.
     */
    override fun isEmpty() = userId <= -1

    /**
     * A null or non-speaker role gives false.
     */
    val isSpeaker
        get() = attendeeRole == LiveBroadcastRole.SPEAKER
}
