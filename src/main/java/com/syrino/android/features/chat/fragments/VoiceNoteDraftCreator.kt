/*
 * Turns a finished temporary voice recording into a draft model that the conversation screen can
 * show, play, delete or upload.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.audio.AudioAttachment
import com.syrino.android.features.audio.AudioPlaybackState
import com.syrino.android.features.audio.compose.models.AudioAttachmentModel
import com.syrino.android.features.audio.compose.models.VoiceNoteDraftModel

import java.io.File

/**
 * Helper class to create VoiceNoteDraftModel from a temporary recording file.
 */
class VoiceNoteDraftCreator(
    private val fragment: BaseConversationDetailFragment,
    private val tempFilePath: String?
) : suspend (AudioPlaybackState, Int) -> VoiceNoteDraftModel {
    /**
     * The path must be non-null; the attachment is created with the fixed message id
     * "local_recording" and carries the recording's file name and the playback duration.
     */
    override suspend operator fun invoke(playbackState: AudioPlaybackState, barCount: Int): VoiceNoteDraftModel {
        val file = File(tempFilePath)
        val voiceNoteAttachment = AudioAttachment.fromLocalFile(
            messageId = "local_recording",
            filePath = tempFilePath!!,
            durationMs = playbackState.duration,
            fileName = file.name,
        )

        // Waveform bars are computed from the recording file at the requested bar count, and the
        // playback speed is read from the fragment's current audio playback manager.
        val waveformBars = fragment.activityAudioPlayback.audioPlaybackManager.getWaveformBars(tempFilePath!!, barCount)
        val playbackSpeed = fragment.activityAudioPlayback.audioPlaybackManager.playbackSpeed

        // The playback toggle, the control callbacks and the transcript action are all bound to
        // the same fragment and temporary path, and the playback-speed option depends on the
        // network's AUDIO_MESSAGES_PLAYBACK_SPEED feature flag.
        val playbackModel = AudioAttachmentModel.from(
            voiceNoteAttachment,
            playbackState,
            waveformBars,
            PlaybackToggleAction(playbackState, fragment, tempFilePath, 1),
            PlaybackControlCallback(fragment, tempFilePath, 2),
            RetryAudioDownloadAction(fragment, voiceNoteAttachment, 1),
            EnsureTranscriptAction(fragment, 6),
            Network.current().isFeatureFlagEnabled(
                TransitionalFeatureFlag.AUDIO_MESSAGES_PLAYBACK_SPEED
            ),
            playbackSpeed,
            PlaybackControlCallback(fragment, tempFilePath, 3),
            false,
            { },
        )

        // Delete and upload handling is delegated to the fragment's existing recording callbacks,
        // so this class only assembles the model.
        return VoiceNoteDraftModel(
            audioModel = playbackModel,
            onDelete = fragment.onDeleteRecording,
            onUpload = fragment.onUploadRecording,
        )
    }
}
