package com.syrino.android.features.audio.compose.models

/**
 * Model for a recorded voice note draft.
 *
 * Combines an AudioAttachmentModel with delete and upload actions.
 *
 * @property audioModel The audio playback model for the recorded audio
 * @property onDelete Callback when delete button is clicked
 * @property onUpload Callback when upload button is clicked
 * @property isUploading Whether an upload is in progress
 */
data class VoiceNoteDraftModel(
    val audioModel: AudioAttachmentModel,
    val onDelete: () -> Unit = {},
    val onUpload: () -> Unit = {},
    val isUploading: Boolean = false
)
