package app.callbacks

import com.syrino.android.features.chat.data.Conversations
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import timber.log.Timber

/**
 * Coroutine body of a background refresh that nothing waits on; [kind] 2 loads the first page of
 * conversations (the cache is cleared by the caller). The continuation argument is the one the
 * lowered caller passes and is not used.
 */
class BackgroundFetchTask(
    private val kind: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> Conversations.fetchNext()
            else -> Timber.w("Unknown background fetch %d", kind)
        }
    }
}
