/*
 * On receiving a Unit stop signal, logs it and pauses whatever the playback manager is currently
 * playing.
 */
package app.audio

import com.syrino.android.features.audio.AudioPlaybackManager

import timber.log.Timber

class PausePlaybackLambda(private val input: AudioPlaybackManager) :
    suspend (Unit) -> Unit {
    override suspend fun invoke(p1: Unit) {
        Timber.d("AudioPlaybackManager: Received stop signal, pausing current playback")
        input.pauseCurrentPlayback()
    }
}
