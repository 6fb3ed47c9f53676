/*
 * A suspend function object that ignores its CoroutineScope argument and returns whatever
 * LivestreamSessionLogger.encodeEntries produces for the list given at construction.
 */
package livestream.session.logging

import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.features.live.logging.session.LivestreamSessionLogger
import kotlinx.coroutines.CoroutineScope

/** Runs encodeEntries on the captured entries. */
class EncodeEntriesLambda(private val entries: List<LogcatEntry>) : suspend (CoroutineScope) -> ByteArray {
    override suspend fun invoke(scope: CoroutineScope): ByteArray = LivestreamSessionLogger.encodeEntries(entries)
}
