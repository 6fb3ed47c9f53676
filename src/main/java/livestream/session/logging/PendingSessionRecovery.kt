/*
 * A suspend function object that waits for the app token and then re-uploads a session's logs. If
 * waitForAppTokenReady returns false, it logs a deferral and returns without uploading. Otherwise
 * it calls snapshotAndUpload with the reason "process_death_recovered".
 */
package livestream.session.logging

import com.syrino.android.features.live.logging.session.LivestreamSessionLogger
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class PendingSessionRecovery(
    private val sessionId: String,
    private val liveSpaceId: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val ready = LivestreamSessionLogger.waitForAppTokenReady()
        if (!ready) {
            Timber.d(
                "[livestream-session] deferring recovery to next boot — app token never became available within %d ms | sessionId=%s",
                30_000L,
                sessionId
            )
            return
        }
        Timber.i(
            "[livestream-session] recovering pending session | sessionId=%s, liveSpaceId=%s",
            sessionId,
            liveSpaceId
        )
        LivestreamSessionLogger.snapshotAndUpload(
            sessionId = sessionId,
            liveSpaceId = liveSpaceId,
            reason = "process_death_recovered"
        )
    }
}
