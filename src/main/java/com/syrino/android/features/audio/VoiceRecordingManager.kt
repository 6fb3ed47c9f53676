package com.syrino.android.features.audio

import android.content.Context
import com.syrino.android.features.audio.compose.models.AudioRecorderModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Centralized feature-local coordinator for voice recording lifecycle.
 *
 * Manages recorder operations, amplitude sampling, and UI state emission
 * for the voice recording bar. Call [startRecording] to begin, [stopRecording]
 * to finalize, or [cancelRecording] to discard.
 *
 * Observe [uiModel] for pre-built [AudioRecorderModel] instances (feature UI layer).
 */
class VoiceRecordingManager(
    private val context: Context
) {

    companion object {
        /**
         * Default cap on one recording: 600_000 ms is 10 minutes. It also fills
         * RecordingState.IDLE.maxDurationMs.
         */
        const val MAX_RECORDING_DURATION_MS = 600_000L
    }

    /** Snapshot of the current recording session. */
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
            val IDLE = RecordingState(
                recorder = null,
                outputFile = null,
                startTimeMs = 0L,
                maxDurationMs = MAX_RECORDING_DURATION_MS,
                amplitudeHistory = emptyList(),
                isActive = false,
                error = null
            )
        }
    }

    /**
     * SupervisorJob keeps one failing child from cancelling the others, such as the stop-signal
     * collector and the two loops. Main dispatcher means every state change and both loops run on
     * the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    internal val _recordingState: MutableStateFlow<RecordingState> = MutableStateFlow(RecordingState.IDLE)

    /**
     * Seeded from IDLE, so collectors first see "00:00" and an empty waveform.
     */
    private val _uiModelFlow: MutableStateFlow<AudioRecorderModel> = MutableStateFlow(value = buildUiModel(RecordingState.IDLE))

    val uiModel: StateFlow<AudioRecorderModel> = _uiModelFlow.asStateFlow()

    private var recordingJob: Job? = null
    private var amplitudeJob: Job? = null

    /** Finishes the recording once it reaches its maximum duration; null just stops it. */
    var onMaxDurationReached: (() -> Unit)? = null

    init {
        // Cancel the active recording when the global stop signal fires
        AudioControlSignal.stopSignal
            .onEach {
                Timber.w("Global stop signal received — cancelling active recording")
                // When nothing is recording, cancelRecording only logs and returns, so a signal
                // while idle does nothing.
                cancelRecording()
            }
            .launchIn(scope)
    }

    // region Public API

    /**
     * Start a new voice recording.
     *
     * Creates a temp file in the VOICE_RECORDINGS cache, starts the recorder,
     * and begins amplitude sampling at ~60ms intervals.
     *
     * If recording is already active, this is a no-op.
     * If recording fails to start, [RecordingState.error] is set with the error details.
     */
    fun startRecording(maxDurationMs: Long = MAX_RECORDING_DURATION_MS) {
        // A second start while active keeps the current session, file and loops untouched.
        if (_recordingState.value.isActive) {
            Timber.w("Recording already in progress")
            return
        }

        // Create output file in VOICE_RECORDINGS cache
        val outputFile: File? = try {
            CacheFileManager.createCacheFile(
                context = context,
                cacheType = CacheType.VOICE_RECORDINGS,
                prefix = "recording_",
                extension = ".m4a"
            )
        } catch (exception: CacheError.CreationFailed) {
            Timber.e(exception, "Failed to create temp recording file")
            null
        }

        // Reached when file creation threw CacheError.CreationFailed or produced no file.
        // handleError records the error, and no recorder is created.
        if (outputFile == null) {
            handleError(AudioError.RecordingError.Unknown("Failed to create output file"))
            return
        }

        val recorder = AudioRecorder(context)
        val startResult = recorder.start(outputFile)

        when (startResult) {
            is AudioResult.Success -> {
                // startTimeMs is taken only after the recorder started, so the timer excludes
                // setup time.
                _recordingState.value = _recordingState.value.copy(
                    recorder = recorder,
                    outputFile = outputFile,
                    startTimeMs = System.currentTimeMillis(),
                    maxDurationMs = maxDurationMs,
                    isActive = true,
                    error = null
                )
                refreshUiModel()

                // Amplitude sampling loop (~16fps / 60ms)
                recordingJob = scope.launch {
                    // Samples every 60 ms, about 16.7 per second. With the 120-sample history cap,
                    // the waveform shows roughly the last 7.2 seconds. The loop ends once isActive
                    // turns false.
                    while (_recordingState.value.isActive) {
                        delay(60L)
                        recorder.updateAmplitude()
                        val amplitude = recorder.amplitude.value
                        val current = _recordingState.value
                        _recordingState.value = current.copy(
                            amplitudeHistory = addAmplitudeToHistory(amplitude, current.amplitudeHistory)
                        )
                        // Also recomputes timerText, so the displayed timer advances with each
                        // sample.
                        refreshUiModel()
                    }
                }

                // Max duration watchdog
                amplitudeJob = scope.launch {
                    while (_recordingState.value.isActive) {
                        // Checked once per second, so a recording can run up to about 1 s past
                        // maxDurationMs before it stops.
                        delay(1_000L)
                        val state = _recordingState.value
                        val start = state.startTimeMs
                        // startTimeMs is 0 only in the IDLE shape. This guard avoids measuring
                        // elapsed time from the epoch.
                        if (start > 0L) {
                            val elapsed = System.currentTimeMillis() - start
                            if (elapsed >= state.maxDurationMs) {
                                Timber.w("Recording exceeded max duration: ${elapsed}ms")
                                // The owner finishes the recording as a tap on stop does, so the
                                // file is delivered. Stopping also cancels this coroutine, and
                                // isActive becomes false, so the loop exits.
                                onMaxDurationReached?.invoke() ?: stopRecording()
                            }
                        }
                    }
                }

                Timber.d("Recording started: ${outputFile.absolutePath}")
            }
            is AudioResult.Failure -> {
                // Release the recorder and delete the unused file before reporting, so a failed
                // start leaves nothing behind.
                recorder.release()
                outputFile.delete()
                handleError(startResult.error)
                Timber.e("Failed to start recording: ${startResult.error}")
            }
        }
    }

    /**
     * Stop the active recording and return the result.
     *
     * Returns null if no recording is active or stopping fails.
     * On success, [RecordingState] is reset to IDLE and the caller receives
     * a [RecordingResult] with the output file and duration.
     */
    fun stopRecording(): RecordingResult? {
        val state = _recordingState.value
        val recorder = state.recorder
        if (!state.isActive || recorder == null) {
            Timber.w("No active recording to stop")
            return null
        }

        // Both loops are cancelled before recorder.stop(), so no sampling or watchdog iteration
        // resumes against a stopped recorder.
        recordingJob?.cancel()
        recordingJob = null
        amplitudeJob?.cancel()
        amplitudeJob = null

        val stopResult = recorder.stop()
        when (stopResult) {
            is AudioResult.Success -> {
                recorder.release()
                _recordingState.value = RecordingState.IDLE
                refreshUiModel()
                Timber.d("Recording stopped successfully: ${stopResult.data.file.absolutePath}")
                return stopResult.data
            }
            is AudioResult.Failure -> {
                recorder.release()
                // On a failed stop the partial file is deleted. Only the error survives the reset
                // to IDLE.
                state.outputFile?.delete()
                _recordingState.value = RecordingState.IDLE.copy(error = stopResult.error)
                refreshUiModel()
                Timber.e("Failed to stop recording: ${stopResult.error}")
                return null
            }
        }
    }

    /**
     * Cancel the active recording and clean up all resources.
     *
     * Releases the recorder, deletes the temp file, and resets state.
     * Safe to call even when no recording is active.
     */
    fun cancelRecording() {
        val state = _recordingState.value
        val recorder = state.recorder
        val outputFile = state.outputFile

        // Cleanup runs only for an active session. Otherwise this is a logged no-op.
        if (!state.isActive) {
            Timber.w("No active recording to cancel")
            return
        }

        recordingJob?.cancel()
        recordingJob = null
        amplitudeJob?.cancel()
        amplitudeJob = null

        // The recorder's own cancel runs before release, then the temp file is removed.
        recorder?.cancel()
        recorder?.release()
        outputFile?.delete()

        _recordingState.value = RecordingState.IDLE
        refreshUiModel()

        Timber.d("Recording cancelled and cleaned up")
    }

    /** Whether a recording is currently in progress. */
    fun isRecording(): Boolean = _recordingState.value.isActive

    /** Release all resources. Call from onCleared() or onDestroy(). */
    fun release() {
        // An active session is discarded, not finalized, so its file is deleted. After
        // scope.cancel, coroutines launched on this scope never run, including the stop-signal
        // collector and both loops.
        if (_recordingState.value.isActive) {
            cancelRecording()
        }
        scope.cancel()
        Timber.d("VoiceRecordingManager released")
    }

    // endregion

    // region Private Helpers

    private fun buildUiModel(state: RecordingState): AudioRecorderModel {
        // Example: 125_400 ms elapsed gives 125 s, which becomes 2 minutes 5 seconds, "02:05".
        // Idle always shows "00:00".
        val elapsedSeconds = if (state.isActive && state.startTimeMs > 0L) {
            val elapsed = System.currentTimeMillis() - state.startTimeMs
            (elapsed / 1000L).toInt()
        } else {
            0
        }
        val minutes = elapsedSeconds / 60
        val seconds = elapsedSeconds % 60
        // Locale.US keeps ASCII digits whatever the device locale.
        val timerText = String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds)

        // onStop discards the RecordingResult returned by stopRecording.
        return AudioRecorderModel(
            recordingTimeText = timerText,
            bars = state.amplitudeHistory,
            onStop = { stopRecording() }
        )
    }

    internal fun refreshUiModel() {
        _uiModelFlow.value = buildUiModel(_recordingState.value)
    }

    /**
     * Only isActive and error change here. Clearing isActive also ends any running sampling and
     * watchdog loops.
     */
    private fun handleError(error: AudioError) {
        _recordingState.value = _recordingState.value.copy(
            isActive = false,
            error = error
        )
        refreshUiModel()
        Timber.e("Recording error: $error")
    }

    /** Appends [amplitude] and keeps only the most recent 120 samples. */
    internal fun addAmplitudeToHistory(amplitude: Int, history: List<Int>): List<Int> {
        val updated = history + amplitude
        // Example: at 121 samples the oldest one is dropped, keeping 120.
        return if (updated.size > 120) updated.takeLast(120) else updated
    }

    /** Returns [steps] values evenly spaced strictly between [from] and [to]. */
    internal fun interpolateAmplitudes(from: Int, to: Int, steps: Int): List<Int> {
        // Example: from 0, to 10, steps 4 gives fractions 1/5 through 4/5, which yields 2, 4, 6,
        // 8. Both endpoints are excluded.
        if (steps <= 0) return emptyList()
        val delta = to - from
        return (1..steps).map { step ->
            (delta * (step.toFloat() / (steps + 1)) + from).roundToInt()
        }
    }

    // endregion
}
