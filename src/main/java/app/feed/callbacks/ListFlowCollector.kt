/*
 * Suspends while collecting the given flow, passing each value to a DispatchingCollector built
 * from listState and 17.
 */
package app.feed.callbacks

import androidx.compose.foundation.lazy.LazyListState
import app.comments.actions.DispatchingCollector
import kotlinx.coroutines.flow.Flow

class ListFlowCollector(
    private val flow: Flow<*>,
    private val listState: LazyListState,
) {
    suspend fun collect() {
        flow.collect(DispatchingCollector(listState, 17))
    }
}
