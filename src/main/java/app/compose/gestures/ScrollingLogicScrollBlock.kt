package app.compose.gestures

import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollingLogic

// Stores the outer scroll scope on the scrolling logic, then runs the block in its nested scroll scope.
class ScrollingLogicScrollBlock(
    private val scrollingLogic: ScrollingLogic,
    private val block: suspend NestedScrollScope.() -> Unit
) : suspend (ScrollScope) -> Unit {
    /**
     * k is assigned before block starts, so the block runs with k already set to this scope.
     */
    override suspend fun invoke(scope: ScrollScope) {
        scrollingLogic.k = scope
        block(scrollingLogic.l)
    }

}
