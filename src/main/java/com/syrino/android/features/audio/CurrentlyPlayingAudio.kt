package com.syrino.android.features.audio

/**
 * Represents audio currently being played.
 *
 * @property source URL or local path of the audio
 * @property positionMs Current playback position in milliseconds
 * @property isPlaying Whether audio is currently playing (vs paused)
 * @property durationMs Total duration of the audio in milliseconds
 */
data class CurrentlyPlayingAudio(
    val source: String,
    val positionMs: Long = 0,
    val isPlaying: Boolean = true,
    val durationMs: Long = 0
)
