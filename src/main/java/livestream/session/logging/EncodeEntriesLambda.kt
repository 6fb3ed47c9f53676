package livestream.session.logging

import com.syrino.android.features.live.logging.session.LivestreamSessionLogger
import kotlinx.coroutines.CoroutineScope

/** Runs encodeEntries on the captured entries. */
class EncodeEntriesLambda(private val entries: List<LivestreamLogEntry.Entry>) : suspend (CoroutineScope) -> List<String> {
    /**
     * The scope is unused; the captured list is encoded within the launching coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope): List<String> = LivestreamSessionLogger.encodeEntries(entries)
}
