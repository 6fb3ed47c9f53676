package app.compose.lambdas2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

class PagerScrollCoroutine(
    private val pagerState: PagerState,
    private val page: Int,
    private val onFinished: ((Int) -> Unit)?,
    private val isScrolling: MutableState<Boolean>,
) {
    /**
     * Drives the scroll-to-page animation, then reports [page] to [onFinished].
     *
     * `try/finally` guarantees [isScrolling] is cleared even if the scroll or the
     * callback fails or the coroutine is cancelled mid-scroll.
     */
    suspend operator fun invoke() {
        try {
            pagerState.animateScrollToPage(page)
            // Skipped when the scroll throws or is cancelled; isScrolling is still reset below.
            onFinished?.invoke(page)
        } finally {
            isScrolling.value = false
        }
    }
}
