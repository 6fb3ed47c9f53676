package com.syrino.android.features.audio.compose.models

import com.syrino.android.features.audio.AudioAttachment
import com.syrino.android.features.audio.AudioPlaybackSpeed
import com.syrino.android.features.audio.AudioPlaybackState

// =============================================================================
// Audio Attachment Model - UI-specific representation
// =============================================================================

/**
 * UI-specific model for audio attachment display.
 *
 * Contains all the styling and interaction configuration needed by the view.
 * Event callbacks are provided by the caller to handle user interactions.
 *
 * @property source Audio source (URL or local path)
 * @property durationMs Duration in milliseconds
 * @property playbackPosition Current playback position in milliseconds
 * @property state Current state of the audio attachment
 * @property downloadProgress Download progress
 * @property displayWaveformBars Waveform bar heights to display
 * @property onPlayPause Play/pause button callback
 * @property onSeek Seek callback
 * @property onRetry Retry callback (for error state)
 * @property style Visual style variant
 */
data class AudioAttachmentModel(
    val source: String,
    val durationMs: Long,
    val playbackPosition: Long = 0L,
    val state: AudioAttachmentState,
    val downloadProgress: Float = 0f,
    val displayWaveformBars: FloatArray = floatArrayOf(),
    val onPlayPause: () -> Unit = {},
    val onSeek: (Long) -> Unit = {},
    val onRetry: () -> Unit = {},
    /** Callback that receives a waveform bar count */
    val onRequestBarCount: ((barCount: Int) -> Unit)? = null,
    // Speed button (conditional)
    val showSpeedButton: Boolean = false,
    val currentSpeed: AudioPlaybackSpeed = AudioPlaybackSpeed.DEFAULT,
    val onSpeedChange: (AudioPlaybackSpeed) -> Unit = {},
    // Transcript button (conditional)
    val showTranscriptButton: Boolean = false,
    val transcriptText: String? = null,
    val onViewFullTranscript: () -> Unit = {},
    val style: AudioAttachmentStyle = AudioAttachmentStyle.STANDARD
) {
    // The data-class equals compares displayWaveformBars and the callback lambdas by reference.
    // Two models built from equal bar values but different arrays or lambda instances are
    // therefore never equal.
    companion object {
        /**
         * Creates a model from a domain AudioAttachment.
         */
        fun from(
            attachment: AudioAttachment,
            playbackState: AudioPlaybackState,
            waveformBars: FloatArray,
            onPlayPause: () -> Unit,
            onSeek: (Long) -> Unit,
            onRetry: () -> Unit,
            onRequestBarCount: ((Int) -> Unit)? = null,
            showSpeedButton: Boolean,
            currentSpeed: AudioPlaybackSpeed,
            onSpeedChange: (AudioPlaybackSpeed) -> Unit,
            showTranscriptButton: Boolean,
            onViewFullTranscript: () -> Unit,
            style: AudioAttachmentStyle = AudioAttachmentStyle.STANDARD
        ): AudioAttachmentModel {
            // Duration, position, download progress and state are all taken from playbackState,
            // not from the attachment. Only source and transcriptText come from the attachment,
            // and transcriptText is copied even when showTranscriptButton is false.
            return AudioAttachmentModel(
                source = attachment.source,
                durationMs = playbackState.duration,
                playbackPosition = playbackState.position,
                state = playbackState.toAttachmentState(),
                downloadProgress = playbackState.downloadProgress,
                displayWaveformBars = waveformBars,
                onPlayPause = onPlayPause,
                onSeek = onSeek,
                onRetry = onRetry,
                onRequestBarCount = onRequestBarCount,
                showSpeedButton = showSpeedButton,
                currentSpeed = currentSpeed,
                onSpeedChange = onSpeedChange,
                showTranscriptButton = showTranscriptButton,
                transcriptText = attachment.transcriptText,
                onViewFullTranscript = onViewFullTranscript,
                style = style
            )
        }

        /**
         * Creates a basic model from a domain AudioAttachment,
         * without any playback state.
         */
        fun fromAudioAttachment(
            attachment: AudioAttachment,
            onPlayPause: () -> Unit = {},
            onSeek: (Long) -> Unit = {},
            onRetry: () -> Unit = {},
            onRequestBarCount: ((Int) -> Unit)? = null
        ): AudioAttachmentModel {
            // Without playback state, only a local file counts as ready (IDLE). Otherwise the
            // model starts as DOWNLOADING at 0 progress and position 0, the duration comes from
            // the attachment, and missing waveform data becomes an empty bar array. The speed and
            // transcript buttons stay hidden, though the transcript text is still carried along.
            return AudioAttachmentModel(
                source = attachment.source,
                durationMs = attachment.durationMs,
                playbackPosition = 0,
                state = if (attachment.hasLocalFile) AudioAttachmentState.IDLE else AudioAttachmentState.DOWNLOADING,
                downloadProgress = 0f,
                displayWaveformBars = attachment.waveformData ?: floatArrayOf(),
                onPlayPause = onPlayPause,
                onSeek = onSeek,
                onRetry = onRetry,
                onRequestBarCount = onRequestBarCount,
                showSpeedButton = false,
                showTranscriptButton = false,
                transcriptText = attachment.transcriptText
            )
        }
    }
}
