// Stand-in for the Amazon Chime SDK attendee updates (com.amazonaws.services.chime.sdk.meetings.audiovideo), not served here.
package com.amazonaws.services.chime.sdk.meetings.audiovideo

data class AttendeeInfo(val attendeeId: String, val externalUserId: String)

data class SignalUpdate(val attendeeInfo: AttendeeInfo, val signalStrength: Int)

data class VolumeUpdate(val attendeeInfo: AttendeeInfo, val volumeLevel: Int)
