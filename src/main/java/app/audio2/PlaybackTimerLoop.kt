/*
 * Adds 200 to the shared elapsed state every 200 ms, capping it at 15,000, for as long as the
 * stopped flag given at construction is false.
 */
package app.audio2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class PlaybackTimerLoop(
    private val stopped: Boolean,
    private val elapsedState: MutableState<Long>
) {
    suspend fun run() {
        while (!stopped) {
            elapsedState.value += 200
            if (elapsedState.value > 15_000) {
                elapsedState.value = 15_000
            }
            delay(200L)
        }
    }
}
