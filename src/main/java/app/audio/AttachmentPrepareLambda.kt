/*
 * Coroutine block that reads an attachment's duration from its local file, then ensures a waveform
 * exists for the same source and file.
 */
package app.audio

import com.syrino.android.features.audio.AudioAttachment
import com.syrino.android.features.audio.AudioPlaybackManager

import kotlinx.coroutines.CoroutineScope

internal class AttachmentPrepareLambda(
    private val attachment: AudioAttachment,
    private val manager: AudioPlaybackManager,
    private val sourceId: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Requires localFile to be non-null, because each !! throws otherwise.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        manager.extractAndUpdateDuration(
            sourceId,
            attachment.localFile!!,
            attachment.durationMs
        )
        manager.ensureWaveform(sourceId, attachment, attachment.localFile!!)
    }
}
