/*
 * Starts a pager scroll only when none is running. The shared inProgress flag is set before
 * launching PagerScrollCoroutine, which receives the flag, the target page and the page-change
 * callback.
 */
package app.compose.lambdas2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Starts the pager scroll coroutine unless one is already in progress.
class LaunchOnceAction(val scope: CoroutineScope, val inProgress: MutableState<Boolean>, val pagerState: PagerState, val page: Int, val onPageChange: (Int) -> Unit) : () -> Unit {

    override fun invoke() {
        // A second call while the flag is true does nothing.
        if (inProgress.value) return
        inProgress.value = true
        scope.launch { PagerScrollCoroutine(pagerState, page, onPageChange, inProgress)() }
    }
}
