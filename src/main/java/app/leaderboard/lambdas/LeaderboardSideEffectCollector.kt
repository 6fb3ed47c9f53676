package app.leaderboard.lambdas

import com.syrino.android.features.leaderboard.screens.LeaderboardFragment
import com.syrino.android.features.leaderboard.screens.LeaderboardSideEffectHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the view model's side effects, handling only the latest one.
 */
fun LeaderboardSideEffectCollector(
    fragment: LeaderboardFragment
): suspend CoroutineScope.() -> Unit = {
    fragment.viewModel.sideEffect.collectLatest { LeaderboardSideEffectHandler(fragment).handle(it) }
}
