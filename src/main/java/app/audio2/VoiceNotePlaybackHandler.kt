/*
 * Chooses its action by index. Index 0 seeks the attachment's audio source to the Long position
 * passed in. Any other index calls changePlaybackSpeedFromGlobal for that source and ignores the
 * argument.
 */
package app.audio2

import com.syrino.android.features.audio.AudioPlaybackManager
import com.syrino.android.features.audio.compose.VoiceNoteTranscriptPopup

// (kotlin.Long|com.syrino.android.features.audio.AudioPlaybackSpeed) -> kotlin.Unit
class VoiceNotePlaybackHandler(
    private val audioPlayer: AudioPlaybackManager,
    private val viewModel: VoiceNoteTranscriptPopup,
    private val index: Int
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any = when (index) {
        0 -> {
            // An argument that is not a Long makes the cast throw ClassCastException before the
            // seek happens.
            audioPlayer.seekTo(
                viewModel.viewModel.audioAttachment.source,
                p1 as Long,
            )
            Unit
        }
        else -> {
            audioPlayer.changePlaybackSpeedFromGlobal(viewModel.viewModel.audioAttachment.source)
            Unit
        }
    }
}
