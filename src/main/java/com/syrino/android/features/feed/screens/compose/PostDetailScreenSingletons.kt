/*
 * Holds two composable lambda instances, one taking a LazyItemScope and one without it, each built
 * untracked with a block that ignores its arguments and then cast to the plain function type.
 */
package com.syrino.android.features.feed.screens.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Composable lambdas shared by the post detail screen
internal val postDetailItemContent: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(
  key = 1121512794,
  tracked = false,
  block = { _, _, _ -> }
) as (LazyItemScope, Composer, Int) -> Unit

internal val postDetailContent: (Composer, Int) -> Unit = composableLambdaInstance(
  key = -2082946865,
  tracked = false,
  block = { _, _ -> }
) as (Composer, Int) -> Unit
