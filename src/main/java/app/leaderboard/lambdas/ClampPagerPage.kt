/*
 * Moves the pager to the leaderboard's current page, clamped to the valid gift indices.
 */
package app.leaderboard.lambdas

import androidx.compose.foundation.pager.PagerState

import com.syrino.android.features.leaderboard.models.LeaderboardState

class ClampPagerPage(
    private val leaderboardState: LeaderboardState,
    private val pagerState: PagerState,
) {

    suspend fun clamp() {
        // An empty gift list gives max 0, which keeps coerceIn's range valid.
        val max = (leaderboardState.giftLeaderboards.size - 1).coerceAtLeast(0)
        val clamped = leaderboardState.currentPage.coerceIn(0, max)
        if (pagerState.currentPage != clamped) {
            pagerState.scrollToPage(clamped)
        }
    }
}
