package logs

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/** Scrolls the logs list to its last (newest) entry; [state] holds the list of log lines. */
class ScrollLogsJob(private val listState: LazyListState, private val state: State<*>) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        val logs = state.value as List<*>
        if (logs.isNotEmpty()) {
            listState.scrollToItem(logs.size - 1)
        }
    }
}
