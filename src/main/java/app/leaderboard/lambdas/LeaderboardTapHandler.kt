package app.leaderboard.lambdas

import com.syrino.android.features.leaderboard.models.LeaderboardEntry
import com.syrino.android.features.leaderboard.screens.LeaderboardFragment

/**
 * Forwards leaderboard UI events to the fragment's view model.
 * [kind] 0 handles an entry tap; any other value handles a page change.
 */
class LeaderboardTapHandler(
    val fragment: LeaderboardFragment,
    val kind: Int
) : (Any?) -> Unit {
    /**
     * kind 0 needs a LeaderboardEntry and any other kind an Int; a mismatched value throws
     * ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> fragment.viewModel.onEntryTap(value as LeaderboardEntry)
            else -> fragment.viewModel.onPageChanged(value as Int)
        }
    }
}
