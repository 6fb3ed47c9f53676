package app.compose.lambdas9

import com.syrino.android.data.contracts.PageLoadStrategy
import kotlinx.coroutines.CoroutineScope

/**
 * PageLoadTriggerFunction's launch block for the previous page (scope 0): the trigger item came into view, so the
 * strategy loads its page (unless paused, already loading or at the end).
 */
class PreviousPageLoadLaunch(private val pageToLoad: PageLoadStrategy) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pageToLoad.onPaginationTrigger()
    }
}
