/*
 * Holds one source's playback snapshot, including a version counter for spotting changes, and maps
 * it onto the UI's attachment state through toAttachmentState.
 */
package com.syrino.android.features.audio

import com.syrino.android.features.audio.compose.models.AudioAttachmentState

/**
 * Playback state with version for change detection
 */
data class AudioPlaybackState(
    val source: String,
    val isPlaying: Boolean = false,
    val position: Long = 0L,
    val duration: Long = 0L,
    val downloadProgress: Float = 0f,
    val state: SimplePlaybackState = SimplePlaybackState.IDLE,
    val error: AudioError? = null,
    val version: Long = 0L
) {
    /**
     * Convert to AudioAttachmentState for UI
     */
    fun toAttachmentState(): AudioAttachmentState = when (state) {
        SimplePlaybackState.IDLE -> AudioAttachmentState.IDLE
        // Any download progress above zero counts as downloading, so 0.4f gives DOWNLOADING and 0f
        // gives PROCESSING.
        SimplePlaybackState.LOADING -> if (downloadProgress > 0) AudioAttachmentState.DOWNLOADING else AudioAttachmentState.PROCESSING
        // A PLAYING state with isPlaying false is shown as paused.
        SimplePlaybackState.PLAYING -> if (isPlaying) AudioAttachmentState.PLAYING else AudioAttachmentState.PAUSED
        SimplePlaybackState.PAUSED -> AudioAttachmentState.PAUSED
        // Every error maps to DOWNLOAD_FAILED, whatever the AudioError holds.
        SimplePlaybackState.ERROR -> AudioAttachmentState.DOWNLOAD_FAILED
    }
}
