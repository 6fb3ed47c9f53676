package com.syrino.android.features.audio.compose.models

/**
 * What an audio attachment shows: transfer progress, a failure, processing, or playback controls.
 */
enum class AudioAttachmentState {
    IDLE,
    PLAYING,
    PAUSED,
    DOWNLOADING,
    DOWNLOAD_FAILED,
    UPLOADING,
    UPLOAD_FAILED,
    PROCESSING,
}
