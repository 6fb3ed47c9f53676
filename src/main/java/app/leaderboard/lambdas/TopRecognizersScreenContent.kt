/*
 * Draws the screen body inside the given inner padding, choosing exactly one of three views from
 * the state: a loading shimmer, an error view with a retry action, or the ranked list. The checks
 * run in priority order, so loading hides any error or entries. The list view receives the
 * entries, the highlight id and color, the filter label, the shared list state and the click
 * callback unchanged.
 */
package app.leaderboard.lambdas

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.leaderboard.components.LeaderboardErrorState
import com.syrino.android.features.leaderboard.components.LeaderboardLoadingShimmer
import com.syrino.android.features.leaderboard.models.LeaderboardEntry
import com.syrino.android.features.leaderboard.models.TopRecognizersState
import com.syrino.android.features.leaderboard.screens.TopRecognizersContent

internal class TopRecognizersScreenContent(
  private val state: TopRecognizersState,
  private val onRetry: () -> Unit,
  private val highlightColor: Color,
  private val filterLabel: String,
  private val listState: LazyListState,
  private val onEntryClick: (LeaderboardEntry) -> Unit,
) : @Composable (PaddingValues) -> Unit {

  @Composable
  override fun invoke(innerPadding: PaddingValues) {
    // Padding is applied before the background, so the surface color fills only the area inside
    // the padding.
    Box(
      modifier = Modifier
        .padding(innerPadding)
        .fillMaxSize()
        .background(MNTheme.colors.surface),
    ) {
      // The list is shown only when the state is neither loading nor holding an error.
      when {
        // Loading takes precedence even when an error or entries are also present.
        state.isLoading -> LeaderboardLoadingShimmer()
        // The error message is passed as given, and tapping retry calls onRetry.
        state.error != null -> LeaderboardErrorState(
          message = state.error,
          onRetry = onRetry,
        )
        else -> TopRecognizersContent(
          entries = state.entries,
          highlightUserId = state.highlightUserId,
          highlightColor = highlightColor,
          filterLabel = filterLabel,
          listState = listState,
          onEntryClick = onEntryClick,
        )
      }
    }
  }
}
