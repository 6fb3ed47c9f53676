package com.syrino.android.features.audio.compose.models

import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.features.audio.AudioAttachment
import com.syrino.android.features.audio.AudioPlaybackManager
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

/**
 * State of the voice note transcript popup: the voice note it shows.
 */
class VoiceNoteTranscriptModel(
    val audioAttachment: AudioAttachment,
) : BaseComposeFragmentModel<VoiceNoteTranscriptModel>() {
    /** The speed button steps to the next playback speed, which is kept for later notes too. */
    fun onPlaybackSpeedSelected(audioPlaybackManager: AudioPlaybackManager) {
        audioPlaybackManager.changePlaybackSpeedFromGlobal(audioAttachment.source)
    }

    /** Builds the model from the popup's "audio_attachment" argument, which must be present. */
    class Factory(private val fragment: Fragment) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val audioAttachment = fragment.arguments?.let {
                BundleCompat.getSerializable(it, "audio_attachment", AudioAttachment::class.java)
            } ?: throw IllegalStateException("AudioAttachment is required")
            return createFactory(audioAttachment).create(modelClass)
        }
    }

    companion object {
        fun createFactory(audioAttachment: AudioAttachment): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    if (modelClass == VoiceNoteTranscriptModel::class.java) {
                        return VoiceNoteTranscriptModel(audioAttachment) as T
                    }
                    throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
                }
            }
    }
}
