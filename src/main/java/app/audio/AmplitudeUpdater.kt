package app.audio

import com.syrino.android.features.audio.AudioRecorder
import com.syrino.android.features.audio.VoiceRecordingManager
import kotlinx.coroutines.delay

/**
 * Amplitude polling loop (100ms interval).
 *
 * Reads the current amplitude from the recorder on every tick and appends it,
 * after the values interpolated from the previous sample, to the amplitude
 * history held in [RecordingState].
 */
class AmplitudeUpdater(
    private val manager: VoiceRecordingManager,
    private val recorder: AudioRecorder,
) {
    suspend fun run() {
        // Returns at once when no recording is active, so a late start never writes history.
        if (!manager._recordingState.value.isActive) return
        var lastAmplitude = 0
        while (true) {
            // Update AudioRecorder's internal amplitude flow
            recorder.updateAmplitude()

            // Read the updated amplitude and append to history
            val newAmplitude = recorder.amplitude.value

            // Generate interpolated values between last and new amplitude
            val interpolatedValues = manager.interpolateAmplitudes(lastAmplitude, newAmplitude, 1)

            for (amplitude in interpolatedValues) {
                // State is re-read before every write so that copy() keeps changes made elsewhere
                // during the delay.
                val current = manager._recordingState.value
                // Stops appending as soon as recording ends, even in the middle of the
                // interpolated values.
                if (!current.isActive) break
                val newHistory = manager.addAmplitudeToHistory(amplitude, current.amplitudeHistory)
                manager._recordingState.value = current.copy(amplitudeHistory = newHistory)
                delay(100L)
            }

            // Add the actual new amplitude value last
            val current = manager._recordingState.value
            if (current.isActive) {
                val newHistory = manager.addAmplitudeToHistory(newAmplitude, current.amplitudeHistory)
                manager._recordingState.value = current.copy(amplitudeHistory = newHistory)

                // Advances only when the real sample was stored. It is the starting point for the
                // next interpolation.
                lastAmplitude = newAmplitude
                delay(100L)
            }
            if (!manager._recordingState.value.isActive) break
        }
    }
}
