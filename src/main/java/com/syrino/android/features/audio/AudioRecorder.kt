package com.syrino.android.features.audio

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber
import java.io.File

/**
 * MediaRecorder wrapper for voice recording.
 *
 * Responsibilities:
 * - Own the MediaRecorder instance and its complete lifecycle
 * - Expose amplitude levels for waveform visualization
 * - Emit a [RecorderState] for observation
 * - Handle all MediaRecorder API interactions safely
 * - Provide explicit cleanup via [release]
 *
 * @param context Context for MediaRecorder initialization
 */
class AudioRecorder(
  private val context: Context,
) {
  private val amplitudeFlow = MutableStateFlow(0)
  private val stateFlow = MutableStateFlow<RecorderState>(RecorderState.Idle)

  /** Current amplitude level (0-100) for waveform visualization. */
  val amplitude: StateFlow<Int> = amplitudeFlow.asStateFlow()

  /**
   * Current recorder state for external observation.
   */
  val state: StateFlow<RecorderState> = stateFlow.asStateFlow()

  private var mediaRecorder: MediaRecorder? = null
  private var outputFile: File? = null
  private var recordingStartMillis: Long = 0

  /**
   * Starts audio recording.
   *
   * @param outputFile Optional caller-managed destination. When null, creates a new file
   *   in the voice recordings cache.
   * @return [AudioResult.Success] with the output [File], or [AudioResult.Failure]
   */
  fun start(outputFile: File? = null): AudioResult<File> {
    return try {
      Timber.d("Starting recording...")

      // Stops and releases any earlier recorder, deletes its unfinished file and resets state to
      // Idle before a new recording starts.
      cancel()

      val targetFile = outputFile ?: CacheFileManager.createCacheFile(
        context,
        CacheType.VOICE_RECORDINGS,
        "recording",
        ".m4a"
      )
      // Stored before the recorder is built so that a failure below lets cancel() delete this
      // file, including a caller-supplied one.
      this.outputFile = targetFile

      Timber.d("Output file: ${targetFile.absolutePath}")
      Timber.d("File parent directory exists: ${targetFile.parentFile?.exists()}")

      val recorder = createRecorder(targetFile)

      Timber.d("MediaRecorder initialized")

      try {
        recorder.prepare()
        Timber.d("MediaRecorder prepared")

        recorder.start()
        Timber.d("MediaRecorder started")
      } catch (e: Exception) {
        // Not yet stored in mediaRecorder, so cancel() cannot release it.
        runCatching { recorder.release() }
        throw e
      }

      // Stored only after start() succeeds, so stop() and updateAmplitude() see no recorder until
      // audio is being captured.
      mediaRecorder = recorder
      recordingStartMillis = System.currentTimeMillis()
      stateFlow.value = RecorderState.Recording

      Timber.d("Recording started successfully")
      AudioResult.Success(targetFile)
    } catch (e: Exception) {
      Timber.e(e, "Failed to start recording")
      val error = e.toRecordingError()
      // Publish the error before cleanup resets the state
      stateFlow.value = RecorderState.Error(error)
      // cancel() returns the state to Idle, so callers get the error from the returned Failure.
      cancel()
      AudioResult.Failure(error)
    }
  }

  /**
   * Stops the active recording and returns the file with duration.
   *
   * @return [AudioResult.Success] with [RecordingResult], or [AudioResult.Failure]
   */
  fun stop(): AudioResult<RecordingResult> {
    try {
      Timber.d("Stopping recording...")

      val recorderToStop = mediaRecorder ?: run {
        Timber.w("No active recorder to stop")
        val error = AudioError.RecordingError.Unknown("No active recording to stop")
        return AudioResult.Failure(error)
      }

      val fileToFinalize = outputFile ?: run {
        Timber.w("No output file to finalize")
        val error = AudioError.RecordingError.Unknown("No output file to finalize")
        return AudioResult.Failure(error)
      }

      // Taken before stop() so the duration excludes the time spent stopping and releasing.
      val endTime = System.currentTimeMillis()

      Timber.d("Stopping MediaRecorder...")
      recorderToStop.apply {
        stop()
        release()
      }
      // If stop() above throws, this is never reached, so the catch's cancel() still releases the
      // recorder.
      mediaRecorder = null

      amplitudeFlow.value = 0

      // Clamps to 0 if the wall clock moved backwards, e.g. start 10_000, end 9_500 gives 0 rather
      // than -500.
      val duration = (endTime - recordingStartMillis).coerceAtLeast(Duration.ZERO.inWholeMilliseconds)

      Timber.d("Recording stopped successfully")
      Timber.d("File: ${fileToFinalize.absolutePath}")
      Timber.d("File exists: ${fileToFinalize.exists()}")
      Timber.d("File size: ${fileToFinalize.length()} bytes")
      Timber.d("Duration: ${duration}ms")

      val result = RecordingResult(fileToFinalize, duration)

      // Cleared before any later cancel() can run, so that cancel() cannot delete the finished
      // recording handed back in the result.
      outputFile = null
      recordingStartMillis = 0
      stateFlow.value = RecorderState.Idle
      amplitudeFlow.value = 0

      return AudioResult.Success(result)
    } catch (e: Exception) {
      Timber.e(e, "Failed to stop recording")
      val error = e.toRecordingError()
      stateFlow.value = RecorderState.Error(error)
      // A failed stop deletes the output file, so no partial recording is returned.
      cancel()
      return AudioResult.Failure(error)
    }
  }

  /**
   * Updates the current amplitude level for waveform visualization.
   *
   * Values are normalized to 0-100 range.
   *
   * Safe to call in any state. Emits 0 if no recording in progress.
   */
  fun updateAmplitude() {
    try {
      val maxAmplitude = mediaRecorder?.maxAmplitude ?: 0
      // Scales the 16-bit peak to a percentage: 16384 gives 50, 32767 gives 100. The value is the
      // peak since the previous call, so call this at a steady interval.
      val normalized = ((maxAmplitude / 32767f) * 100f).coerceIn(0F, 100F)
      amplitudeFlow.value = normalized.roundToInt()
    } catch (e: Exception) {
      Timber.e(e, "Failed to get amplitude")
      amplitudeFlow.value = 0
    }
  }

  /**
   * Stops recording and discards the output file.
   *
   * Safe to call from any state.
   */
  fun cancel() {
    try {
      // Stop and release each get their own try so that a failing stop() still lets release() run.
      mediaRecorder?.stop()
    } catch (e: Exception) {
      Timber.w(e, "Ignoring MediaRecorder.stop() error during cancellation")
    }

    try {
      mediaRecorder?.release()
    } catch (e: Exception) {
      Timber.w(e, "Ignoring MediaRecorder.release() error during cancellation")
    }

    mediaRecorder = null
    amplitudeFlow.value = 0

    outputFile?.delete()
    outputFile = null

    recordingStartMillis = 0
    stateFlow.value = RecorderState.Idle
    amplitudeFlow.value = 0
  }

  /**
   * Releases all MediaRecorder resources.
   *
   * Same as [cancel].
   */
  fun release() {
    cancel()
  }

  /**
   * Configures and creates a new MediaRecorder instance.
   *
   * Audio configuration:
   * - Source: MIC (microphone)
   * - Format: MPEG_4 container
   * - Encoder: AAC codec
   * - Bitrate: 48 kbps
   * - Sample rate: 16 kHz
   * - Channels: Mono
   *
   * @param file Destination for recorded audio
   * @return Configured MediaRecorder ready for prepare()
   */
  @Suppress("DEPRECATION")
  private fun createRecorder(file: File): MediaRecorder {
    // The Context constructor exists from API 31 (S); the no-argument one is deprecated there.
    return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      MediaRecorder(context)
    } else {
      MediaRecorder()
    }).apply {
      // MediaRecorder requires this order: source, then output format, then encoder settings, all
      // before prepare().
      setAudioSource(MediaRecorder.AudioSource.MIC)
      setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
      setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
      setAudioEncodingBitRate(48000)
      setAudioSamplingRate(16000)
      setAudioChannels(1)
      setOutputFile(file.absolutePath)
      setOnErrorListener { _, what, extra ->
        Timber.e("MediaRecorder error: what=%s extra=%s", what, extra)
      }
      setOnInfoListener { _, what, extra ->
        Timber.d("MediaRecorder info: what=%s extra=%s", what, extra)
      }
    }
  }

  private fun Exception.toRecordingError(): AudioError.RecordingError {
    return when (this) {
      is SecurityException -> AudioError.RecordingError.PermissionDenied
      is IllegalStateException -> AudioError.RecordingError.DeviceBusy
      else -> AudioError.RecordingError.Unknown(message ?: "Recording failed")
    }
  }

  companion object {
    /**
     * Duration of silence (in milliseconds) before audio recording auto-stops.
     */
    const val AUTO_STOP_SILENCE_MS: Long = 0L
  }
}
