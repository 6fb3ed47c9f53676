package com.syrino.android.features.leaderboard.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * This emits nothing. When bit 0 of changed is set and the composer is skipping, it jumps to the
 * group end.
 */
internal val avatarContent1 = composableLambdaInstance(-1595811663, false) { composer: Composer, changed: Int ->
  if (changed and 0b0001 != 0b0000 && composer.skipping) {
    composer.skipToGroupEnd()
  }
}

/**
 * This follows the same skip rule as avatarContent1.
 */
internal val avatarContent2 = composableLambdaInstance(460219876, false) { composer: Composer, changed: Int ->
  if (changed and 0b0001 != 0b0000 && composer.skipping) {
    composer.skipToGroupEnd()
  }
}

/**
 * This follows the same skip rule as avatarContent1.
 */
internal val avatarContent3 = composableLambdaInstance(-1090642088, false) { composer: Composer, changed: Int ->
  if (changed and 0b0001 != 0b0000 && composer.skipping) {
    composer.skipToGroupEnd()
  }
}

/**
 * This follows the same skip rule as avatarContent1.
 */
internal val avatarContent4 = composableLambdaInstance(282589032, false) { composer: Composer, changed: Int ->
  if (changed and 0b0001 != 0b0000 && composer.skipping) {
    composer.skipToGroupEnd()
  }
}
