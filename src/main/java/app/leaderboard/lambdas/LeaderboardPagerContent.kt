/*
 * Builds the content of a collapsing toolbar layout: a full-size box holding a horizontal pager
 * with one leaderboard page per list element, plus dot indicators when there are several pages.
 * Every page gets the same id, header flag, title, user, end date, period and callbacks, and only
 * the leaderboard differs by page index.
 */
package app.leaderboard.lambdas

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.leaderboard.AggregationPeriod
import com.syrino.android.features.leaderboard.models.GiftLeaderboard
import com.syrino.android.features.leaderboard.models.LeaderboardEntry
import com.syrino.android.features.leaderboard.screens.LeaderboardPageContent
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutScope
import com.syrino.android.ui.dialogs.compose.PageIndicatorDots

/**
 * Pager of leaderboards, with page indicator dots when there is more than one page.
 */
fun LeaderboardPagerContent(
    pagerState: PagerState,
    leaderboards: List<GiftLeaderboard>,
    leaderboardId: Long,
    showHeader: Boolean,
    title: String,
    userId: Long?,
    endDate: Long?,
    period: AggregationPeriod,
    onEntryTap: (LeaderboardEntry) -> Unit,
    onRefresh: () -> Unit
): @Composable CollapsingToolbarLayoutScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The page count comes from pagerState, not from leaderboards, so the state must report no
        // more pages than the list holds, because leaderboards[page] indexes the list directly.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { page ->
            LeaderboardPageContent(
                modifier = null,
                leaderboard = leaderboards[page],
                leaderboardId = leaderboardId,
                showHeader = showHeader,
                title = title,
                userId = userId,
                endDate = endDate,
                period = period,
                onEntryTap = onEntryTap,
                onRefresh = onRefresh
            )
        }

        // With one leaderboard, or none, no dots are drawn. With three leaderboards, three dots
        // appear and the one at pagerState.currentPage uses the selected colour.
        if (leaderboards.size > 1) {
            // Drawn after the pager in the box, so the dots sit on top of the pages.
            PageIndicatorDots(
                count = leaderboards.size,
                currentPage = pagerState.currentPage,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = MNTheme.spaces.spacing200),
                selectedColor = MNTheme.colors.iconEmphasis,
                unselectedColor = MNTheme.colors.icon.copy(alpha = 0.25f)
            )
        }
    }
}
