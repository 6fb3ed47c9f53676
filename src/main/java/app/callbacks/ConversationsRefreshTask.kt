package app.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.chat.data.Conversations
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine body that loads the first page of conversations again (the cache is cleared by the
 * caller); [onError] gets the page's error, otherwise [onComplete] runs. The continuation argument
 * is the one the lowered caller passes and is not used.
 */
class ConversationsRefreshTask(
    private val onComplete: MNAction?,
    private val onError: MNConsumer<Throwable>?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val result = Conversations.fetchNext()) {
            is PageLoadResult.Error -> MNCallback.safeInvoke(onError, result.error)
            else -> MNCallback.safeInvoke(onComplete)
        }
    }
}
