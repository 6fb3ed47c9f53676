package com.syrino.android.features.audio

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.coroutineContext
import kotlin.math.max
import kotlin.math.sqrt

/**
 * Generates waveform visualization data from audio files by decoding the actual audio
 * and computing PCM amplitudes.
 *
 * Features:
 * - Real PCM audio decoding via Android MediaExtractor + MediaCodec
 * - Output size independent of audio duration (configurable via sampleCount parameter)
 * - Per-bucket peak amplitude aggregation, normalized to 0.0 - 1.0
 * - IO dispatcher to prevent UI blocking
 *
 * @see WaveformUtils.resampleWaveform for resampling arbitrary PCM data to different sizes
 */
class WaveformGenerator {

    /**
     * Generate waveform amplitude data by decoding the audio file and computing
     * real PCM peak amplitudes across [sampleCount] time buckets.
     *
     * @param audioFile The local audio file to decode
     * @param sampleCount Number of amplitude samples to return (default 300)
     */
    suspend fun generateWaveform(
        audioFile: File,
        sampleCount: Int = DEFAULT_FILE_LOCATION_WAVEFORM_BARS
    ): FloatArray = withContext(Dispatchers.IO) {
        // The extractor is released in the outer finally on every path, including the early empty
        // returns.
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(audioFile.absolutePath)
            val trackIndex = findAudioTrack(extractor)
            // A file with no audio track yields an empty array rather than an error.
            if (trackIndex < 0) return@withContext FloatArray(0)
            extractor.selectTrack(trackIndex)
            val format = extractor.getTrackFormat(trackIndex)
            val mime = format.getString(MediaFormat.KEY_MIME) ?: return@withContext FloatArray(0)
            val durationUs = format.getLong(MediaFormat.KEY_DURATION)
            // The decoder is released in its own finally, before the extractor.
            val decoder = MediaCodec.createDecoderByType(mime)
            try {
                decoder.configure(format, null, null, 0)
                decoder.start()
                normalizeAmplitudes(processAudioSamples(extractor, decoder, durationUs, sampleCount))
            } finally {
                decoder.release()
            }
        } finally {
            extractor.release()
        }
    }

    /** Index of the first audio track, or -1 when the file has none. */
    internal fun findAudioTrack(extractor: MediaExtractor): Int {
        for (i in 0 until extractor.trackCount) {
            val trackFormat = extractor.getTrackFormat(i)
            val mime = trackFormat.getString(MediaFormat.KEY_MIME)
            if (mime != null && mime.startsWith("audio/")) {
                return i
            }
        }
        return -1
    }

    /** Scales amplitudes in place so the loudest one becomes 1.0. */
    internal fun normalizeAmplitudes(amplitudes: FloatArray): FloatArray {
        // An empty or all-zero array is returned unchanged, which avoids dividing by zero.
        val peak = amplitudes.maxOrNull() ?: 0f
        if (peak > 0f) {
            for (i in amplitudes.indices) {
                amplitudes[i] /= peak
            }
        }
        return amplitudes
    }

    /**
     * Feeds the extractor's samples through [codec] and records the peak RMS of the
     * decoded output for each time bucket (at most [sampleCount] buckets).
     */
    internal suspend fun processAudioSamples(
        extractor: MediaExtractor,
        codec: MediaCodec,
        durationUs: Long,
        sampleCount: Int
    ): FloatArray {
        // Capacity matches sampleCount, so at most sampleCount buckets are produced.
        val amplitudes = FloatArray(sampleCount)
        // sampleCount must be positive, since Long division by zero throws. Example: 30_000_000 µs
        // / 300 gives 100_000 µs, or 0.1 s, per bucket.
        val bucketDurationUs = durationUs / sampleCount
        val bufferInfo = MediaCodec.BufferInfo()
        var nextBucketTimeUs = bucketDurationUs
        var bucketIndex = 0
        var inputDone = false
        var emptyOutputCount = 0
        var bucketPeak = 0f

        while (bucketIndex < sampleCount) {
            // Lets cancellation of the caller abort a long decode between buffers.
            coroutineContext.ensureActive()

            if (!inputDone) {
                // The timeout is 10_000 µs, which is 10 ms.
                val inputIndex = codec.dequeueInputBuffer(10_000L)
                if (inputIndex >= 0) {
                    val inputBuffer = codec.getInputBuffer(inputIndex) ?: continue
                    val sampleSize = extractor.readSampleData(inputBuffer, 0)
                    if (sampleSize < 0) {
                        inputDone = true
                        // An empty buffer flagged END_OF_STREAM tells the decoder to flush its
                        // remaining output.
                        codec.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                    } else {
                        codec.queueInputBuffer(inputIndex, 0, sampleSize, extractor.sampleTime, 0)
                        extractor.advance()
                    }
                }
            }

            // Negative indices, such as try-again-later or a format change, all count as empty
            // polls below.
            val outputIndex = codec.dequeueOutputBuffer(bufferInfo, 10_000L)
            if (outputIndex >= 0) {
                val outputBuffer = codec.getOutputBuffer(outputIndex)
                if (outputBuffer != null) {
                    // Limits reading to the valid region this buffer reports.
                    outputBuffer.position(bufferInfo.offset)
                    outputBuffer.limit(bufferInfo.offset + bufferInfo.size)
                    val rms = try {
                        // 16-bit PCM samples
                        var sum = 0.0
                        var count = 0
                        while (outputBuffer.remaining() >= 2) {
                            val sample = outputBuffer.getShort()
                            sum += (sample * sample).toDouble()
                            count++
                        }
                        // Dividing by 32767 maps the 16-bit RMS onto roughly 0.0 to 1.0.
                        if (count <= 0) 0f else sqrt(sum / count).toFloat() / 32767f
                    } catch (e: Exception) {
                        // Fall back to 8-bit samples
                        outputBuffer.position(bufferInfo.offset)
                        var sum = 0.0
                        var count = 0
                        while (outputBuffer.remaining() >= 1) {
                            val sample = outputBuffer.get()
                            sum += (sample * sample).toDouble()
                            count++
                        }
                        // The 8-bit fallback rereads from offset and scales by 128 instead.
                        if (count <= 0) 0f else sqrt(sum / count).toFloat() / 128f
                    }
                    bucketPeak = max(bucketPeak, rms)
                    // At most one bucket closes per decoded buffer, holding the loudest RMS seen
                    // since the previous close.
                    if (bufferInfo.presentationTimeUs >= nextBucketTimeUs) {
                        amplitudes[bucketIndex] = bucketPeak
                        bucketIndex++
                        nextBucketTimeUs += bucketDurationUs
                        bucketPeak = 0f
                    }
                }
                // Every dequeued output buffer is returned to the codec, even when it could not be
                // read.
                codec.releaseOutputBuffer(outputIndex, false)
                if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                    break
                }
                emptyOutputCount = 0
            } else {
                emptyOutputCount++
                if (inputDone && emptyOutputCount > 10) {
                    break
                }
            }
        }

        // Trims to the buckets actually closed. A final bucket that never reached its boundary is
        // not included.
        return amplitudes.copyOf(bucketIndex)
    }

    companion object {
        private const val DEFAULT_FILE_LOCATION_WAVEFORM_BARS = 300
    }
}
