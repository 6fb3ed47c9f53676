/*
 * On receiving a Unit stop signal, logs it and cancels the given manager's recording in progress.
 */
package app.audio

import com.syrino.android.features.audio.VoiceRecordingManager

import timber.log.Timber

class CancelRecordingLambda(
    private val input: VoiceRecordingManager,
) : suspend (Unit) -> Unit {
    override suspend fun invoke(p1: Unit) {
        Timber.d("VoiceRecordingManager: Received stop signal, cancelling recording")
        input.cancelRecording()
    }
}
