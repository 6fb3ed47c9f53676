/*
 * A suspend function object that forwards its constructor values to
 * LivestreamSessionLogger.shipLogs. The entries list is nullable, but the !! operator makes a null
 * list throw NullPointerException before shipLogs runs.
 */
package livestream.session.logging

import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.features.live.logging.session.LivestreamSessionLogger
import kotlinx.coroutines.CoroutineScope

/** Ships the captured entries through shipLogs. */
class ShipLogsLambda(
    private val sessionId: String,
    private val liveSpaceId: Long,
    private val reason: String,
    private val entries: List<LogcatEntry>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { LivestreamSessionLogger.shipLogs(sessionId, liveSpaceId, reason, entries!!) }
}
