// Stand-in for the Amazon Chime SDK active speaker policy (com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerpolicy), not served here.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerpolicy

interface ActiveSpeakerPolicy

/** Weighs recent speech by [speakerWeight] when ranking speakers. */
class DefaultActiveSpeakerPolicy(val speakerWeight: Double) : ActiveSpeakerPolicy
