package app.live.callbacks

import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.random.Random

/**
 * Background role polling loop for viewers in a live space.
 *
 * While the scope is active, it waits [intervalMillis] plus a random extra of up to
 * [intervalMillis] * [jitterFactor], then polls the current attendee role and
 * reconciles it with the fragment. Nothing is polled while the session has ended,
 * is being recreated, or the client is not a viewer.
 */
suspend fun CoroutineScope.RolePollingLoop(
    intervalMillis: Long,
    jitterFactor: Float,
    fragment: LiveBroadcastFragment
) {
    while (isActive) {
        // For example 10000 ms with a factor of 0.2 gives 2000 ms of jitter, so each wait falls
        // between 10000 and just under 12000 ms.
        val jitterMillis = (intervalMillis * jitterFactor).toLong()
        val delayMillis = if (jitterMillis > 0) {
            // Random.nextLong(0, 0) throws, which is why a zero or negative jitter uses the plain
            // interval.
            intervalMillis + Random.nextLong(0, jitterMillis)
        } else {
            intervalMillis
        }
        delay(delayMillis)

        if (fragment.sessionEnded || fragment.isRecreatingSession) continue
        // Only viewers poll their role.
        if (!fragment.isViewer) continue

        // A null poll skips reconciliation and the loop waits again.
        val polledRole = fragment.pollCurrentAttendeeRole() ?: continue
        fragment.reconcileCurrentAttendeeRole(polledRole)
    }
}
