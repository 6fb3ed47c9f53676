package app.feed.callbacks

import androidx.compose.runtime.MutableState
import com.syrino.android.features.feed.compose.screens.globalfeed.nextFilterChipVisibility
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Updates the filter chip visibility from each new (first visible index, scroll offset) pair,
 * then remembers that pair for the next comparison.
 */
class FilterChipVisibilityCollector(
    private val firstVisibleIndexRef: Ref.IntRef,
    private val scrollOffsetRef: Ref.IntRef,
    private val filterChipVisibleState: MutableState<Boolean>,
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        val (newFirstVisibleIndex, newFirstVisibleOffset) = value
        // The previous position comes from the refs, so each new pair is compared with the last
        // emitted pair, not with itself.
        filterChipVisibleState.value = nextFilterChipVisibility(
            filterChipVisibleState.value,
            firstVisibleIndexRef.element,
            scrollOffsetRef.element,
            newFirstVisibleIndex,
            newFirstVisibleOffset,
        )
        // The refs are updated only after visibility is computed. Swapping the order would compare
        // each pair with itself.
        firstVisibleIndexRef.element = newFirstVisibleIndex
        scrollOffsetRef.element = newFirstVisibleOffset
    }
}
