package app.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.models.Feed
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine body that refreshes the main feed and then runs [onComplete], if any. The continuation
 * argument is the one the lowered caller passes and is not used.
 */
class FeedFetchTask(
    private val onComplete: MNAction?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Feed.refreshMainFeed(onComplete ?: MNAction {})
    }
}
