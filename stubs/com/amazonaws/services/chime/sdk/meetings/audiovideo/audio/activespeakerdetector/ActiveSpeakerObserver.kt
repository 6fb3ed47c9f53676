// Stand-in for the Amazon Chime SDK active speaker detection (com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerdetector), not served here.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerdetector

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo

interface ActiveSpeakerObserver
{
    /** How often onActiveSpeakerScoreChanged may be called, or null for never. */
    val scoreCallbackIntervalMs: Int?
        get() = null

    fun onActiveSpeakerDetected(attendeeInfo: Array<AttendeeInfo>)

    fun onActiveSpeakerScoreChanged(scores: Map<AttendeeInfo, Double>)
}
