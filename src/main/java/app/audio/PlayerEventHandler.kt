/*
 * Feeds media3 player events into the playback manager's shared state, with id choosing the kind:
 * 0 is an isPlaying change, 1 is a playback state change, and any other id is a PlaybackException.
 * Each branch does nothing while currentlyPlayingState is null, and otherwise mirrors its result
 * into both updatePlaybackState and that state. Playing starts a polling job for position; pauses,
 * track ends and errors cancel it.
 */
package app.audio

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

import com.syrino.android.features.audio.AudioError
import com.syrino.android.features.audio.AudioPlaybackManager
import com.syrino.android.features.audio.SimplePlaybackState

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

class PlayerEventHandler(private val manager: AudioPlaybackManager, private val id: Int) :
    (Any) -> Unit {
    /**
     * The argument is cast according to id, so an id paired with the wrong value type throws
     * ClassCastException.
     */
    override fun invoke(it: Any) {
        when (id) {
            0 -> {
                val isPlaying = it as Boolean
                manager.currentlyPlayingState.value?.let { state ->
                    val newPlaybackState =
                        if (isPlaying) SimplePlaybackState.PLAYING else SimplePlaybackState.PAUSED
                    // On pause, the live player position is captured so the paused state keeps it.
                    // On play, the stored position stays, for example 4200 ms, until the poller
                    // reads the player.
                    val currentPosition =
                        if (!isPlaying) manager.getAudioPlayer().getCurrentPosition() else state.positionMs
                    manager.updatePlaybackState(
                        source = state.source,
                        state = newPlaybackState,
                        position = currentPosition,
                        isPlaying = isPlaying
                    )
                    manager.currentlyPlayingState.value = if (!isPlaying) {
                        state.copy(
                            positionMs = currentPosition,
                            isPlaying = false
                        )
                    } else {
                        state.copy(isPlaying = true)
                    }
                    // Cancelled first so a new poller does not run alongside the previous one.
                    manager.cancelProgressJob()
                    if (isPlaying) {
                        manager.progressJob = manager.scope.launch {
                            // Polls every 100 ms until the current state is cleared or the job is
                            // cancelled. It writes only when the position moved, for example from
                            // 1400 to 1500, so an unchanged position causes no updates.
                            while (manager.currentlyPlayingState.value != null) {
                                val currentState =
                                    manager.currentlyPlayingState.value ?: break
                                val position = manager.getAudioPlayer().getCurrentPosition()
                                if (currentState.positionMs != position) {
                                    manager.currentlyPlayingState.value =
                                        currentState.copy(positionMs = position)
                                    manager.updatePlaybackState(
                                        source = currentState.source,
                                        position = position
                                    )
                                }
                                delay(100) // Update every 100ms
                            }
                        }
                    }
                }
            }
            1 -> {
                val state = it as Int
                manager.currentlyPlayingState.value?.let { currentPlayingState ->
                    when (state) {
                        // Only READY and ENDED are handled, and other states change nothing. On
                        // READY, the player's duration replaces the stored one and any earlier
                        // error is cleared.
                        Player.STATE_READY -> {
                            val exoPlayerDuration = manager.getAudioPlayer().getDuration()
                            manager.updatePlaybackState(
                                source = currentPlayingState.source,
                                duration = exoPlayerDuration,
                                error = null
                            )
                            manager.currentlyPlayingState.value =
                                currentPlayingState.copy(durationMs = exoPlayerDuration)
                        }
                        // The end of a track stops polling, resets to IDLE at position 0, drops
                        // the source's stored position and clears the current state, which also
                        // ends the poll loop.
                        Player.STATE_ENDED -> {
                            manager.cancelProgressJob()
                            manager.updatePlaybackState(
                                source = currentPlayingState.source,
                                state = SimplePlaybackState.IDLE,
                                position = 0,
                                isPlaying = false
                            )
                            manager.storedPositions.remove(currentPlayingState.source)
                            manager.currentlyPlayingState.value = null
                        }
                    }
                }
            }
            else -> {
                val error = it as PlaybackException
                // An error marks the source ERROR with the exception's message, clears the current
                // state and stops polling.
                manager.currentlyPlayingState.value?.let { state ->
                    Timber.e("AudioPlaybackManager: Player error for ${state.source} - ${error.errorCodeName}: ${error.message}")
                    manager.updatePlaybackState(
                        source = state.source,
                        state = SimplePlaybackState.ERROR,
                        error = AudioError.PlaybackError.Unknown("Player error: ${error.message}")
                    )
                    manager.currentlyPlayingState.value = null
                    manager.cancelProgressJob()
                }
            }
        }
    }
}
