/*
 * Reports the pager's current page upward when it changes, and skips the call when the viewer
 * state already holds that index, so a scroll driven from the state isn't echoed back.
 */
package app.imagegallery

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.syrino.android.ui.dialogs.compose.ImageViewerState

/**
 * Syncs pager page changes back to the viewer state.
 */
@Composable
fun PagerPageSyncEffect(
    pagerState: PagerState,
    viewerState: ImageViewerState,
    onPageChanged: (Int) -> Unit
) {
    LaunchedEffect(pagerState.currentPage) {
        if (pagerState.currentPage != viewerState.currentIndex) {
            onPageChanged(pagerState.currentPage)
        }
    }
}
