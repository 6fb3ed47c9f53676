package app.feed.callbacks

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.chat.compose.LazyListScrollChecks
import kotlin.jvm.internal.Ref

/**
 * Watches the list's scroll position and feeds it to [FilterChipVisibilityCollector],
 * starting from the current first visible index and scroll offset.
 */
class ScrollVisibilityObserver(
    private val listState: LazyListState,
    private val visibilityState: MutableState<Boolean>,
) {
    suspend fun observe() {
        // Seeding with the current position makes the first emission compare against where the
        // list already is, not against index 0.
        var previousIndex = listState.firstVisibleItemIndex
        var previousOffset = listState.firstVisibleItemScrollOffset

        // Suspends while the caller's coroutine runs. snapshotFlow emits only when the value it
        // reads differs from the last one.
        snapshotFlow { LazyListScrollChecks(listState, 3).invoke() as Pair<Int, Int> }.collect(FilterChipVisibilityCollector(
            firstVisibleIndexRef = Ref.IntRef().also { it.element = previousIndex },
            scrollOffsetRef = Ref.IntRef().also { it.element = previousOffset },
            filterChipVisibleState = visibilityState,
        ))
    }
}
