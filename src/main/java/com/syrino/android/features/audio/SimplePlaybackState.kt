package com.syrino.android.features.audio

/**
 * Playback state of one audio source in AudioPlaybackManager.
 */
enum class SimplePlaybackState
{
    IDLE,
    LOADING,
    PLAYING,
    PAUSED,
    ERROR,
}
