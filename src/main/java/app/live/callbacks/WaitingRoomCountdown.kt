package app.live.callbacks

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Countdown for LiveBroadcastFragment.startWaitingRoomCountdown.
 *
 * While [countdownState] holds a positive value, waits one second and
 * updates it with the milliseconds remaining until [deadlineMillis].
 */
suspend fun WaitingRoomCountdown(deadlineMillis: Long, countdownState: MutableState<Long>) {
    // If the state already holds zero or less, no tick ever runs.
    while (countdownState.value > 0) {
        delay(1000L)
        // Remaining time comes from the clock each tick, so delay drift never builds up. The clamp
        // to zero ends the loop.
        countdownState.value = (deadlineMillis - System.currentTimeMillis()).coerceAtLeast(0)
    }
}
