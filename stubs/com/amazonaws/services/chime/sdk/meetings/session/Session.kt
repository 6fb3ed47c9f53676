// Stand-in for the Amazon Chime SDK meeting data (com.amazonaws.services.chime.sdk.meetings.session), not served here.
package com.amazonaws.services.chime.sdk.meetings.session

data class MediaPlacement(
    val audioFallbackUrl: String,
    val audioHostUrl: String,
    val signalingUrl: String,
    val turnControlUrl: String,
    val eventIngestionUrl: String,
)

data class Meeting(
    val meetingId: String,
    val mediaPlacement: MediaPlacement,
    val mediaRegion: String,
    val externalMeetingId: String?,
)

data class Attendee(val attendeeId: String, val externalUserId: String, val joinToken: String)

data class CreateMeetingResponse(val meeting: Meeting)

data class CreateAttendeeResponse(val attendee: Attendee)

data class MeetingSessionConfiguration(
    val createMeetingResponse: CreateMeetingResponse,
    val createAttendeeResponse: CreateAttendeeResponse,
)

/**
 * The SDK enum holds many more status codes, each with an integer value; this stub has only three.
 */
enum class MeetingSessionStatusCode
{
    OK,
    AudioCallEnded,
    NetworkBecamePoor,
}

data class MeetingSessionStatus(val statusCode: MeetingSessionStatusCode?)
