package app.live.callbacks

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.time.Duration
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import kotlinx.coroutines.delay
import kotlin.random.Random
import timber.log.Timber

/**
 * Background coroutine that polls the LiveSpace status in the waiting room
 * until the space is online. After the countdown timer has expired, the
 * recovery poll begins at jittered intervals; if the countdown had already
 * passed, the first poll happens without waiting.
 */
suspend fun LiveSpaceRecoveryPoller(deadlineMillis: Long, fragment: LiveBroadcastFragment) {
    // A deadline already in the past gives 0 here, so there is no initial wait.
    val remainingMillis = (deadlineMillis - System.currentTimeMillis()).coerceAtLeast(0)
    val countdownAlreadyPassed = remainingMillis == 0L
    if (!countdownAlreadyPassed) {
        delay(remainingMillis)
    }

    Timber.d("Starting recovery polling for LiveSpace ${fragment.broadcast.liveSpace.id} (countdownAlreadyPassed=$countdownAlreadyPassed)")

    val intervalMs = Duration.secondsToMilliseconds(AppConfig.waitingRoomPollingIntervalSeconds)
    val jitterPercent = AppConfig.waitingRoomPollingJitterPercent

    var skipDelay = countdownAlreadyPassed
    while (fragment.inWaitingRoom) {
        if (!skipDelay) {
            // With 10 percent of 30000 ms, jitter is between -3000 and 3000 inclusive, so waits
            // run from 27000 to 33000 ms.
            val jitterRange = jitterPercent * intervalMs / 100
            val jitterMs = if (jitterRange > 0) {
                Random.nextLong(-jitterRange, jitterRange + 1)
            } else {
                0L
            }
            delay(intervalMs + jitterMs)
        }

        // The fragment may leave the waiting room during the delay, so this is checked again
        // before polling.
        if (!fragment.inWaitingRoom) break

        val online = fragment.pollLiveSpaceStatus()
        // Only the first poll may skip the delay. Every later poll waits a full jittered interval.
        skipDelay = false
        if (online) {
            Timber.d("Recovery polling detected LiveSpace ${fragment.broadcast.liveSpace.id} is now online")
            fragment.broadcast.liveSpace.notifyPropertyChanged(2)
            break
        }
    }
}
