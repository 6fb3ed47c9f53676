/*
 * Holds one shared, untracked composable lambda with a fixed key whose body ignores its arguments
 * and draws nothing.
 */
package com.syrino.android.features.reactions.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object CustomEmojiPickerComposables {
  internal val lambda: ComposableLambda =
      composableLambdaInstance(83334935, false) { _: Composer, _: Int -> }

}
