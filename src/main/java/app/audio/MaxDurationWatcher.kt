package app.audio

import com.syrino.android.features.audio.VoiceRecordingManager
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Stops the recording once it has run for the state's maximum duration.
 * Refreshes the UI model every 100ms while the recording is active.
 */
class MaxDurationWatcher(
    private val manager: VoiceRecordingManager,
) {
    suspend fun run() {
        while (true) {
            if (!manager._recordingState.value.isActive) break
            val current = manager._recordingState.value
            val now = System.currentTimeMillis()
            // Wall-clock elapsed time. With the 10-minute default, this stops once now −
            // startTimeMs reaches 600,000 ms. The break ensures stopRecording runs only once.
            if (now - current.startTimeMs >= current.maxDurationMs) {
                Timber.d("Recording reached maximum duration, stopping automatically")
                manager.stopRecording()
                break
            }
            manager.refreshUiModel()
            delay(100L)
        }
    }
}
