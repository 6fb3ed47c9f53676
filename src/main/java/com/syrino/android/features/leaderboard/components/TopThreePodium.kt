package com.syrino.android.features.leaderboard.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * This emits nothing. It ignores changed and skips to the group end whenever the composer is
 * skipping.
 */
internal val topThreePodiumContent1 = composableLambdaInstance(1358059985, false) { composer: Composer, _: Int ->
  if (composer.skipping) {
    composer.skipToGroupEnd()
  }
}

/**
 * This follows the same skip rule as topThreePodiumContent1.
 */
internal val topThreePodiumContent2 = composableLambdaInstance(2094973773, false) { composer: Composer, _: Int ->
  if (composer.skipping) {
    composer.skipToGroupEnd()
  }
}

/**
 * This follows the same skip rule as topThreePodiumContent1.
 */
internal val topThreePodiumContent3 = composableLambdaInstance(-1429933691, false) { composer: Composer, _: Int ->
  if (composer.skipping) {
    composer.skipToGroupEnd()
  }
}
