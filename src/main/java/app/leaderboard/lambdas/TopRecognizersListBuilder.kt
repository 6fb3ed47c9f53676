/*
 * Fills a lazy list with exactly four items in a fixed order: a header, one rounded card that
 * holds every entry as a ranked row, a footer and a bottom item. A row's rank comes only from its
 * position in entries, so the order of the list passed in decides the ranking. Row clicks are
 * routed through remembered callbacks that carry the clicked entry back to onEntryClick.
 */
package app.leaderboard.lambdas

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.compose.lambdas2.EntryClickLambda
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.leaderboard.models.LeaderboardEntry
import com.syrino.android.features.leaderboard.screens.TopRecognizersListBottomItem
import com.syrino.android.features.leaderboard.screens.TopRecognizersListFooter
import com.syrino.android.features.leaderboard.screens.TopRecognizersListHeader
import com.syrino.android.features.leaderboard.screens.TopRecognizersListItem
import com.syrino.android.features.leaderboard.screens.TopRecognizersListItemDivider

internal class TopRecognizersListBuilder(
  private val shape: RoundedCornerShape,
  private val entries: List<LeaderboardEntry>,
  private val highlightUserId: Long?,
  private val currentUserId: Long,
  private val onEntryClick: (LeaderboardEntry) -> Unit,
) : (LazyListScope) -> Unit {

  override fun invoke(scope: LazyListScope) {
    // The header is its own lazy item, so it always sits above the card.
    scope.item { TopRecognizersListHeader() }
    // All entries share this one lazy item, so every row is composed together inside the card
    // rather than lazily row by row.
    scope.item {
      // Single rounded card wraps all rows; dividers separate them.
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .clip(shape)
          .background(MNTheme.colors.surface)
          .border(1.dp, MNTheme.colors.border, shape)
          .padding(vertical = MNTheme.spaces.spacing100),
      ) {
        Column(modifier = Modifier.fillMaxWidth()) {
          // With n entries this draws n rows and n - 1 dividers; an empty list still draws the
          // card, holding only its padding.
          entries.forEachIndexed { index, entry ->
            if (index > 0) TopRecognizersListItemDivider()
            // For example, the third entry gets rank 3, and it is highlighted only if
            // highlightUserId is non-null and equals entry.person.id.
            TopRecognizersListItem(
              entry = entry,
              rank = index + 1,
              isHighlighted = highlightUserId != null && entry.person.id == highlightUserId,
              currentUserId = currentUserId,
              onClick = remember(onEntryClick, entry) { EntryClickLambda(onEntryClick, entry, 4) },
            )
          }
        }
      }
    }
    // The footer and then the bottom item follow the card, in that order.
    scope.item { TopRecognizersListFooter() }
    scope.item { TopRecognizersListBottomItem() }
  }

}
