// Stand-in for the Amazon Chime SDK realtime API (com.amazonaws.services.chime.sdk.meetings.realtime), not served here.
package com.amazonaws.services.chime.sdk.meetings.realtime

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import com.amazonaws.services.chime.sdk.meetings.audiovideo.SignalUpdate
import com.amazonaws.services.chime.sdk.meetings.audiovideo.VolumeUpdate

interface RealtimeObserver
{
    fun onVolumeChanged(volumeUpdates: Array<VolumeUpdate>)

    fun onSignalStrengthChanged(signalUpdates: Array<SignalUpdate>)

    fun onAttendeesJoined(attendeeInfo: Array<AttendeeInfo>)

    fun onAttendeesLeft(attendeeInfo: Array<AttendeeInfo>)

    fun onAttendeesDropped(attendeeInfo: Array<AttendeeInfo>)

    fun onAttendeesMuted(attendeeInfo: Array<AttendeeInfo>)

    fun onAttendeesUnmuted(attendeeInfo: Array<AttendeeInfo>)
}

/**
 * The SDK's facade also declares sending realtime data messages and adding data message observers,
 * which this stub leaves out.
 */
interface RealtimeControllerFacade
{
    fun realtimeLocalMute(): Boolean

    fun realtimeLocalUnmute(): Boolean

    fun realtimeSetVoiceFocusEnabled(enabled: Boolean): Boolean

    fun addRealtimeObserver(observer: RealtimeObserver)

    fun removeRealtimeObserver(observer: RealtimeObserver)
}
