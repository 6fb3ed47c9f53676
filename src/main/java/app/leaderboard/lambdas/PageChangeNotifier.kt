/*
 * Calls onPageChange with the observed page only when it differs from the leaderboard state's
 * current page.
 */
package app.leaderboard.lambdas

import androidx.compose.runtime.State

import com.syrino.android.features.leaderboard.models.LeaderboardState

class PageChangeNotifier(
    private val leaderboardState: LeaderboardState,
    private val onPageChange: (Int) -> Unit,
    private val pageState: State<Int>,
) {

    suspend fun notify() {
        if (pageState.value != leaderboardState.currentPage) {
            onPageChange(pageState.value)
        }
    }
}
