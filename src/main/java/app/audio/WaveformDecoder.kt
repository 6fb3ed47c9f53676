/*
 * Decodes the audio track the generator selects, using MediaExtractor and MediaCodec, and lets the
 * generator collect amplitude samples. It returns those samples normalized for bar drawing. Both
 * native objects are released in finally on success, failure or cancellation.
 */
package app.audio

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import com.syrino.android.features.audio.WaveformGenerator
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Waveform extraction — decodes the audio file and produces a normalized
 * float array suitable for the bar visualization.
 */
class WaveformDecoder(
    private val maxSamples: Int,
    private val audioFile: File,
    private val generator: WaveformGenerator,
) {
    suspend fun decode(): FloatArray {
        // Caps the sample count at 500: a maxSamples of 1200 gives 500, and 80 gives 80.
        val targetSampleCount = minOf(maxSamples, 500)
        var extractor: MediaExtractor? = null
        var decoder: MediaCodec? = null

        return try {
            // Cancellation is rethrown below; any other exception yields an empty
            // array.
            currentCoroutineContext().ensureActive()

            extractor = MediaExtractor().apply {
                setDataSource(audioFile.path)
            }

            val trackIndex = generator.findAudioTrack(extractor)
            // A negative index means no track was found. The empty array means there is no
            // waveform, and finally still releases the extractor.
            if (trackIndex < 0) return FloatArray(0)

            extractor.selectTrack(trackIndex)
            val format = extractor.getTrackFormat(trackIndex)
            val mimeType = format.getString(MediaFormat.KEY_MIME) ?: return FloatArray(0)
            val durationUs = format.getLong(MediaFormat.KEY_DURATION)

            // The decoder is configured with the track's own format and no surface, so its output
            // comes in buffers that the generator reads.
            decoder = MediaCodec.createDecoderByType(mimeType)
            decoder.configure(format, null, null, 0)
            decoder.start()

            val amplitudes = generator.processAudioSamples(extractor, decoder, durationUs, targetSampleCount)
            generator.normalizeAmplitudes(amplitudes)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            FloatArray(0)
        } finally {
            decoder?.stop()
            decoder?.release()
            extractor?.release()
        }
    }
}
