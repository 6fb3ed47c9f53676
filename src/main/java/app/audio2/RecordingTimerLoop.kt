/*
 * Adds 1,000 to the shared elapsed state every 500 ms, capping it at 603,000, for as long as the
 * stopped flag given at construction is false.
 */
package app.audio2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class RecordingTimerLoop(
    private val stopped: Boolean,
    private val elapsedState: MutableState<Long>
) {
    suspend fun run() {
        while (!stopped) {
            elapsedState.value += 1000
            if (elapsedState.value > 603_000) {
                elapsedState.value = 603_000
            }
            delay(500L)
        }
    }
}
