package com.syrino.android.features.audio

import kotlin.ranges.coerceAtMost

/**
 * Shared utility for waveform amplitude data operations.
 *
 * @see WaveformGenerator for waveform generation from audio files
 */
object WaveformUtils {

    /**
     * Resample waveform amplitude data to match the target bar count.
     *
     * Strategy:
     * - Empty source: return empty array (guards divide-by-zero downstream)
     * - Same size: return source unchanged (no allocation)
     * - Downsample (source > target): peak-per-bucket - each output bar uses the
     *   MAX amplitude within its time window so no transient peaks are lost
     * - Upsample (source < target): linear interpolation between nearest source samples
     *
     * @param sourceData Raw amplitude samples from decoded audio (0.0 - 1.0)
     * @param targetBarCount Number of bars to fill the display (e.g. bar count / canvas width)
     * @return Resampled amplitude array of exactly [targetBarCount] elements,
     *         or empty array when [sourceData] is empty or [targetBarCount] <= 0
     */
    fun resampleWaveform(sourceData: FloatArray, targetBarCount: Int): FloatArray {
        if (sourceData.isEmpty() || targetBarCount <= 0) return FloatArray(0)
        // Returns the same array instance, not a copy.
        if (sourceData.size == targetBarCount) return sourceData

        return if (sourceData.size > targetBarCount) {
            // Downsample: peak-per-bucket preserves transient peaks
            val bucketSize = sourceData.size.toFloat() / targetBarCount
            FloatArray(targetBarCount) { i ->
                val start = (i * bucketSize).toInt()
                // The clamp keeps float rounding from reading past the last sample.
                val end = ((i + 1) * bucketSize).toInt().coerceAtMost(sourceData.size)
                var peak = 0f
                for (j in start until end) {
                    if (sourceData[j] > peak) {
                        peak = sourceData[j]
                    }
                }
                peak
            }
        } else {
            // Upsample: linear interpolation between adjacent samples
            FloatArray(targetBarCount) { i ->
                val position = i.toFloat() * (sourceData.size - 1) / (targetBarCount - 1)
                val lower = position.toInt()
                // The last position lands exactly on lastIndex, so upper is clamped there.
                val upper = (lower + 1).coerceAtMost(sourceData.lastIndex)
                val fraction = position - lower
                sourceData[lower] + (sourceData[upper] - sourceData[lower]) * fraction
            }
        }
    }
}
