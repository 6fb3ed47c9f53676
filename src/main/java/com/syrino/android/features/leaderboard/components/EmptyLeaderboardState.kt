package com.syrino.android.features.leaderboard.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * This emits nothing. It skips to the group end only when bit 0 of changed is set and the composer
 * is skipping.
 */
internal val emptyStateContent = composableLambdaInstance(-1669419137, false) { composer: Composer, changed: Int ->
  if (changed and 0b0001 != 0b0000 && composer.skipping) {
    composer.skipToGroupEnd()
  }
}
