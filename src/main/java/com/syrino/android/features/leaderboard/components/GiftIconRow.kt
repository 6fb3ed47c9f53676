package com.syrino.android.features.leaderboard.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * This emits nothing. It skips only when bit 0 of changed is set and the composer is skipping.
 */
internal val giftIconRowContent1 = composableLambdaInstance(-1315941525, false) { composer: Composer, changed: Int ->
  if (changed and 0b0001 != 0b0000 && composer.skipping) {
    composer.skipToGroupEnd()
  }
}

/**
 * This follows the same skip rule as giftIconRowContent1.
 */
internal val giftIconRowContent2 = composableLambdaInstance(-388957805, false) { composer: Composer, changed: Int ->
  if (changed and 0b0001 != 0b0000 && composer.skipping) {
    composer.skipToGroupEnd()
  }
}
