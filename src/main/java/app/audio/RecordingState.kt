/*
 * Holds one immutable snapshot of a recording session. Updates replace the whole object through
 * copy, so readers never see a half-changed state.
 */
package app.audio

import com.syrino.android.features.audio.AudioError
import com.syrino.android.features.audio.AudioRecorder
import java.io.File

/**
 * Immutable state object representing the current recording state.
 */
data class RecordingState(
    val recorder: AudioRecorder?,
    val outputFile: File?,
    val startTimeMs: Long,
    val maxDurationMs: Long,
    val amplitudeHistory: List<Int>,
    val isActive: Boolean,
    val error: AudioError?
) {
    companion object {
        /**
         * Starting state with no recorder, file or history. copy() from it keeps the ten-minute
         * limit unless it is overridden.
         */
        val IDLE = RecordingState(
            recorder = null,
            outputFile = null,
            startTimeMs = 0L,
            // 10 minute recording backstop
            maxDurationMs = 10L * 60 * 1000,
            amplitudeHistory = emptyList(),
            isActive = false,
            error = null
        )
    }
}
