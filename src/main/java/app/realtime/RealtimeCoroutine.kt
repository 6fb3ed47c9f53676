package app.realtime

import com.syrino.android.features.lanritor.data.LanritorIndicatorState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Realtime follow-up work run in an event's scope, by [kind]: 2 refreshes the host agent's unread
 * indicator after one of its conversations changed. [continuation] is unused (always null).
 */
class RealtimeCoroutine(
    private val kind: Int,
    private val continuation: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        when (kind)
        {
            2 -> LanritorIndicatorState.refresh()
        }
    }
}
