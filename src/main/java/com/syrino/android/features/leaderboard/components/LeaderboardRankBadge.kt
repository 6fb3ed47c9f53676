/*
 * Holds six composable lambda values whose bodies emit no UI; they only decide whether to skip
 * their group.
 */
package com.syrino.android.features.leaderboard.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Skips only when the low bit of changed is set and the composer is skipping.
 */
internal val rankBadgeContent1 = composableLambdaInstance(1649463408, false) { composer: Composer, changed: Int ->
  if (changed and 0b0001 != 0b0000 && composer.skipping) {
    composer.skipToGroupEnd()
  }
}

/**
 * This value and the four after it ignore changed and skip whenever the composer is skipping.
 */
internal val rankBadgeContent2 = composableLambdaInstance(-965683300, false) { composer: Composer, _: Int ->
  if (composer.skipping) {
    composer.skipToGroupEnd()
  }
}

internal val rankBadgeContent3 = composableLambdaInstance(-1053690265, false) { composer: Composer, _: Int ->
  if (composer.skipping) {
    composer.skipToGroupEnd()
  }
}

internal val rankBadgeContent4 = composableLambdaInstance(-259891774, false) { composer: Composer, _: Int ->
  if (composer.skipping) {
    composer.skipToGroupEnd()
  }
}

internal val rankBadgeContent5 = composableLambdaInstance(-267561007, false) { composer: Composer, _: Int ->
  if (composer.skipping) {
    composer.skipToGroupEnd()
  }
}

internal val rankBadgeContent6 = composableLambdaInstance(1404222561, false) { composer: Composer, _: Int ->
  if (composer.skipping) {
    composer.skipToGroupEnd()
  }
}
