/*
 * Wraps a playback manager and a transcript popup as a suspend function that registers the popup
 * view model's audio attachment with the manager when it runs.
 */
package app.audio2

import com.syrino.android.features.audio.AudioPlaybackManager
import com.syrino.android.features.audio.compose.VoiceNoteTranscriptPopup

import kotlinx.coroutines.CoroutineScope

class RegisterAudioAttachmentCoroutine(
    val audioPlaybackManager: AudioPlaybackManager,
    val transcriptPopup: VoiceNoteTranscriptPopup,
) : suspend (CoroutineScope) -> Unit
{
    override suspend operator fun invoke(scope: CoroutineScope) {
        audioPlaybackManager
            .registerAudioAttachment(transcriptPopup.viewModel.audioAttachment)
    }
}
