/*
 * Lays out the top three leaderboard entries as overlapping circular avatars, all bottom-aligned
 * in one Box: first place in the centre, second on the left and third on the right. Each is a
 * DoubleBorderedAvatar with a medal-coloured ring, shifted sideways by offsets built from the
 * three diameters and spacing400. zIndex keeps the centre avatar above its neighbours, and a tap
 * reports its entry through onClick.
 */
package com.syrino.android.features.leaderboard.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.displayName
import com.syrino.android.features.leaderboard.models.LeaderboardEntry
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize

internal val topThreePodiumContent1 = composableLambdaInstance(1358059985, false) { composer: Composer, _: Int ->
  if (composer.skipping) {
    composer.skipToGroupEnd()
  }
}

internal val topThreePodiumContent2 = composableLambdaInstance(2094973773, false) { composer: Composer, _: Int ->
  if (composer.skipping) {
    composer.skipToGroupEnd()
  }
}

internal val topThreePodiumContent3 = composableLambdaInstance(-1429933691, false) { composer: Composer, _: Int ->
  if (composer.skipping) {
    composer.skipToGroupEnd()
  }
}

@Composable
fun TopThreePodium(
  entries: List<LeaderboardEntry>,
  modifier: Modifier = Modifier,
  onClick: (LeaderboardEntry) -> Unit = {},
) {
  // An empty list emits nothing; with one or two entries, getOrNull leaves the missing places null
  // and their avatars are skipped.
  if (entries.isEmpty()) return

  val gold = entries.getOrNull(0)
  val silver = entries.getOrNull(1)
  val bronze = entries.getOrNull(2)

  val gold1stDp = SingleAvatarSize.EXTRA_HUGE.diameter
  val silver2ndDp = SingleAvatarSize.HUGE.diameter
  val bronze3rdDp = SingleAvatarSize.LARGE.diameter
  // A side avatar's centre is placed at the sum of the two radii minus half, so its edge overlaps
  // the centre avatar's edge by exactly half.
  val half = MNTheme.spaces.spacing400
  val goldHalfDp = gold1stDp / 2
  val silverHalfDp = silver2ndDp / 2
  val bronzeHalfDp = bronze3rdDp / 2

  // Shifts the whole group so it stays centered despite the unequal side avatars
  val offsetAdjustment = (silver2ndDp - bronze3rdDp) / 2

  // The explicit zIndex values (gold 2, silver 1, bronze 0) decide which avatar covers which, not
  // the order the children are declared in.
  Box(
    modifier = modifier
      .fillMaxWidth()
      .testTag("Leaderboard Podium"),
    contentAlignment = Alignment.BottomCenter,
  ) {
    // Silver (2nd) — left
    if (silver != null) {
      // Each avatar uses a 3 dp border and 3 dp padding, so its image is the diameter minus 12 dp;
      // onClick captures the entry that was checked non-null just above.
      DoubleBorderedAvatar(
        avatarUrl = silver.person.avatarUrl,
        contentDescription = silver.person.displayName,
        size = silver2ndDp,
        borderWidth = 3.dp,
        padding = 3.dp,
        borderColor = MNTheme.colors.medalSilver,
        backgroundColor = MNTheme.colors.surface,
        modifier = Modifier
          .align(Alignment.BottomCenter)
          .offset(x = -(silverHalfDp + goldHalfDp - half) + offsetAdjustment)
          .zIndex(1f),
        onClick = { onClick(silver) },
      )
    }

    // Bronze (3rd) — right
    if (bronze != null) {
      DoubleBorderedAvatar(
        avatarUrl = bronze.person.avatarUrl,
        contentDescription = bronze.person.displayName,
        size = bronze3rdDp,
        borderWidth = 3.dp,
        padding = 3.dp,
        borderColor = MNTheme.colors.medalCopper,
        backgroundColor = MNTheme.colors.surface,
        modifier = Modifier
          .align(Alignment.BottomCenter)
          .offset(x = bronzeHalfDp + goldHalfDp - half + offsetAdjustment)
          .zIndex(0f),
        onClick = { onClick(bronze) },
      )
    }

    // Gold (1st) — center, drawn on top
    if (gold != null) {
      DoubleBorderedAvatar(
        avatarUrl = gold.person.avatarUrl,
        contentDescription = gold.person.displayName,
        size = gold1stDp,
        borderWidth = 3.dp,
        padding = 3.dp,
        borderColor = MNTheme.colors.medalGold,
        backgroundColor = MNTheme.colors.surface,
        modifier = Modifier
          .align(Alignment.BottomCenter)
          .offset(x = offsetAdjustment)
          .zIndex(2f),
        onClick = { onClick(gold) },
      )
    }
  }
}
