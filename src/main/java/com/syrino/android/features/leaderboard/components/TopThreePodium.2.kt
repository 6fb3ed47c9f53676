package com.syrino.android.features.leaderboard.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.displayName
import com.syrino.android.features.leaderboard.models.LeaderboardEntry
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize

@Composable
fun TopThreePodium(
  entries: List<LeaderboardEntry>,
  modifier: Modifier = Modifier,
  onClick: (LeaderboardEntry) -> Unit = {},
) {
  // An empty list draws nothing. Only the first three entries are used, and a missing place leaves
  // its slot empty.
  if (entries.isEmpty()) return

  val gold = entries.getOrNull(0)
  val silver = entries.getOrNull(1)
  val bronze = entries.getOrNull(2)

  val gold1stDp = SingleAvatarSize.EXTRA_HUGE.diameter
  val silver2ndDp = SingleAvatarSize.HUGE.diameter
  val bronze3rdDp = SingleAvatarSize.LARGE.diameter
  // This is how far each side avatar overlaps the edge of gold's circle.
  val half = MNTheme.spaces.spacing400
  val goldHalfDp = gold1stDp / 2
  val silverHalfDp = silver2ndDp / 2
  val bronzeHalfDp = bronze3rdDp / 2

  // Shifts the whole group so it stays centered despite the unequal side avatars
  val offsetAdjustment = (silver2ndDp - bronze3rdDp) / 2

  // All avatars are aligned to the bottom center, so circles of different sizes share a baseline
  // and only their x offsets differ.
  Box(
    modifier = modifier
      .fillMaxWidth()
      .testTag("Leaderboard Podium"),
    contentAlignment = Alignment.BottomCenter,
  ) {
    // Silver (2nd) — left
    if (silver != null) {
      // Silver's center sits silverHalf + goldHalf - half to the left of gold's, so the circles
      // overlap by `half`. zIndex 1 places it under gold but over bronze.
      DoubleBorderedAvatar(
        imageUrl = silver.person.avatarUrl,
        contentDescription = silver.person.displayName,
        size = silver2ndDp,
        innerStrokeWidth = 3.dp,
        outerStrokeWidth = 3.dp,
        innerBorderColor = MNTheme.colors.medalSilver,
        outerBorderColor = MNTheme.colors.surface,
        modifier = Modifier
          .align(Alignment.BottomCenter)
          .offset(x = -(silverHalfDp + goldHalfDp - half) + offsetAdjustment)
          .zIndex(1f),
        onClick = { onClick(silver) },
      )
    }

    // Bronze (3rd) — right
    if (bronze != null) {
      // This mirrors silver's offset. With diameters of 80 and 64dp, offsetAdjustment moves the
      // whole group 8dp right.
      DoubleBorderedAvatar(
        imageUrl = bronze.person.avatarUrl,
        contentDescription = bronze.person.displayName,
        size = bronze3rdDp,
        innerStrokeWidth = 3.dp,
        outerStrokeWidth = 3.dp,
        innerBorderColor = MNTheme.colors.medalCopper,
        outerBorderColor = MNTheme.colors.surface,
        modifier = Modifier
          .align(Alignment.BottomCenter)
          .offset(x = bronzeHalfDp + goldHalfDp - half + offsetAdjustment)
          .zIndex(0f),
        onClick = { onClick(bronze) },
      )
    }

    // Gold (1st) — center, drawn on top
    if (gold != null) {
      // Only the shared shift moves gold off the box's center.
      DoubleBorderedAvatar(
        imageUrl = gold.person.avatarUrl,
        contentDescription = gold.person.displayName,
        size = gold1stDp,
        innerStrokeWidth = 3.dp,
        outerStrokeWidth = 3.dp,
        innerBorderColor = MNTheme.colors.medalGold,
        outerBorderColor = MNTheme.colors.surface,
        modifier = Modifier
          .align(Alignment.BottomCenter)
          .offset(x = offsetAdjustment)
          .zIndex(2f),
        onClick = { onClick(gold) },
      )
    }
  }
}
