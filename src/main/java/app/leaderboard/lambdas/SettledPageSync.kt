/*
 * Copies the pager's settled page into currentPage and resets the toolbar scroll first, only when
 * the page changed.
 */
package app.leaderboard.lambdas

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState

class SettledPageSync(
    private val pagerState: PagerState,
    private val currentPage: MutableIntState,
    private val collapsingToolbarState: CollapsingToolbarLayoutState,
) {

    suspend fun run() {
        val settledPage = pagerState.settledPage
        if (settledPage != currentPage.intValue) {
            // Resetting before writing currentPage means observers see the new page after the
            // scroll reset.
            collapsingToolbarState.resetScroll()
            currentPage.intValue = pagerState.settledPage
        }
    }
}
