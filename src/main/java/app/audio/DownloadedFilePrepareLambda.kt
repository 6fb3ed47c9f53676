/*
 * Coroutine block that prepares an already-downloaded file by reading its duration, passing the
 * attachment's known durationMs, and then ensuring its waveform for the source.
 */
package app.audio

import com.syrino.android.features.audio.AudioAttachment
import com.syrino.android.features.audio.AudioPlaybackManager

import java.io.File

import kotlinx.coroutines.CoroutineScope

internal class DownloadedFilePrepareLambda(
    private val manager: AudioPlaybackManager,
    private val sourceId: String,
    private val attachment: AudioAttachment,
    private val file: File,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Both steps use the passed file, not attachment.localFile.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        manager.extractAndUpdateDuration(sourceId, file, attachment.durationMs)
        manager.ensureWaveform(sourceId, attachment, file)
    }
}
