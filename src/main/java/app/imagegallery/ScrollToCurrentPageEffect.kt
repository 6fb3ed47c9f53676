/*
 * Animates the pager to the viewer state's current index whenever that index changes. The equality
 * check skips the scroll when the pager is already on that page, as after a user swipe reported by
 * the page-sync effect.
 */
package app.imagegallery

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.syrino.android.ui.dialogs.compose.ImageViewerState

/**
 * Scrolls the pager to the viewer state's current index.
 */
@Composable
fun ScrollToCurrentPageEffect(
    pagerState: PagerState,
    viewerState: ImageViewerState
) {
    LaunchedEffect(viewerState.currentIndex) {
        if (pagerState.currentPage != viewerState.currentIndex) {
            pagerState.animateScrollToPage(viewerState.currentIndex)
        }
    }
}
