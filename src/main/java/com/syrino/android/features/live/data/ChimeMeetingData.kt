/*
 * Holds one attendee's join data for a live space, as mapped from JSON keys, and turns it into the
 * two Chime SDK response objects that a meeting session is built from. The attendee half comes
 * from this object's own fields, while the meeting half is read from the nested broadcast and its
 * SDK data, so both must be filled before either getter is used.
 */
package com.syrino.android.features.live.data

import com.amazonaws.services.chime.sdk.meetings.session.Attendee
import com.amazonaws.services.chime.sdk.meetings.session.CreateAttendeeResponse
import com.amazonaws.services.chime.sdk.meetings.session.CreateMeetingResponse
import com.amazonaws.services.chime.sdk.meetings.session.Meeting
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

open class ChimeMeetingData : JsonData() {
    @JvmField
    @SerializedName("broadcaster")
    var broadcaster: Boolean = false

    @JvmField
    @SerializedName("id")
    var attendeeId: Long = -1

    @JvmField
    @SerializedName("space_id")
    var spaceId: Long = -1

    @JvmField
    @SerializedName("external_id")
    var externalId: String = ""

    @JvmField
    @SerializedName("external_user_id")
    var externalUserId: String = ""

    @JvmField
    @SerializedName("token")
    var token: String = ""

    @JvmField
    @SerializedName("broadcast")
    var broadcast = LiveBroadcastData()

    /**
     * Rebuilt on each read; externalId fills the SDK attendee-id slot and token fills the
     * join-token slot.
     */
    val attendeeResponse: CreateAttendeeResponse
        get() {
            return CreateAttendeeResponse(Attendee(
                externalId,
                externalUserId,
                token
            ))
        }

    val meetingResponse: CreateMeetingResponse
        get() {
            return CreateMeetingResponse(Meeting(
                    broadcast.id.toString(),
                    broadcast.chimeSdkData.mediaPlacement,
                    broadcast.chimeSdkData.mediaRegion,
                    broadcast.externalId
            ))
        }

    override fun isEmpty() = spaceId <= -1

    val isSpeaker
        get() = broadcaster
}
