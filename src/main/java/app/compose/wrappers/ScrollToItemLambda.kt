/*
 * Animates listState so that item index is brought into view with scrollOffset. It wraps the list
 * state and the given ScrollScope in a LazyLayoutScrollScope, passing 100 and the state's density
 * as the remaining arguments.
 */
package app.compose.wrappers

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.lazy.LazyLayoutScrollScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.animateScrollToItem

class ScrollToItemLambda(val listState: LazyListState, val index: Int, val scrollOffset: Int): suspend (ScrollScope) -> Unit {
    override suspend fun invoke(scrollScope: ScrollScope) {
        LazyLayoutScrollScope(listState, scrollScope)
            .animateScrollToItem(
                index,
                scrollOffset,
                100,
                listState.density
            )
    }
}
