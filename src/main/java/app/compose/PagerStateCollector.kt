package app.compose

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.drop

/**
 * This suspends until the calling coroutine is cancelled. snapshotFlow skips reads equal to the
 * previous page.
 */
suspend fun pagerStateCollector(pagerState: PagerState, onPageChange: Function1<Any?, Any?>) {
    // The first value is the current state, so only later changes are reported
    snapshotFlow ({
        pagerState.currentPage
    }).drop(1).collect(ValueCollector(onPageChange, 0))
}
