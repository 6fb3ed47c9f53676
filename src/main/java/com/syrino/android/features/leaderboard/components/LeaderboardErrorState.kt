package com.syrino.android.features.leaderboard.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * This emits nothing. It skips only when bit 0 of changed is set and the composer is skipping.
 */
internal val errorStateContent1 = composableLambdaInstance(1364724127, false) { composer: Composer, changed: Int ->
    if (changed and 0b0001 != 0b0000 && composer.skipping) {
      composer.skipToGroupEnd()
    }
  }

/**
 * This follows the same skip rule as errorStateContent1.
 */
internal val errorStateContent2 = composableLambdaInstance(-1346020499, false) { composer: Composer, changed: Int ->
  if (changed and 0b0001 != 0b0000 && composer.skipping) {
    composer.skipToGroupEnd()
  }
}
