/*
 * A sealed set of five recorder states, where only Error carries data, namely an AudioError.
 */
package com.syrino.android.features.audio

/**
 * States for audio recording operations.
 */
sealed class RecorderState {
    /**
     * Because the class is sealed, a when expression that covers all five states needs no else
     * branch.
     */
    object Idle : RecorderState()
    object Recording : RecorderState()
    object LimitReached : RecorderState()
    object SilenceDetected : RecorderState()
    data class Error(val error: AudioError) : RecorderState()
}
