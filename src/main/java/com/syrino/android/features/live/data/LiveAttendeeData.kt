/*
 * Describes one attendee of a live space with their role, invite state and user, and exposes role
 * checks and a single id.
 */
package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.live.constants.LiveBroadcastRole

open class LiveAttendeeData : JsonData() {
    @JvmField
    @SerializedName("invitable")
    var invitable: Boolean = false

    @JvmField
    @SerializedName("role")
    var role: LiveBroadcastRole? = null

    @JvmField
    @SerializedName("space_id")
    var spaceId: Long = -1

    @JvmField
    @SerializedName("id")
    var attendeeId: Long = -1

    @JvmField
    @SerializedName("external_id")
    var externalId: String = ""

    @JvmField
    @SerializedName("user")
    var user = PersonThinData()

    /**
     * Prefers the attendee's own id and falls back to the user's id; an attendeeId of 0 is kept,
     * and only -1 or lower falls back.
     */
    val id: Long
        get() {
            if (attendeeId > -1) return attendeeId
            return user.id
        }

    override fun isEmpty() = spaceId <= -1

    /**
     * A null role makes both role checks false.
     */
    val isInvitee
        get() = role == LiveBroadcastRole.INVITEE

    val isSpeaker
        get() = role == LiveBroadcastRole.SPEAKER
}
