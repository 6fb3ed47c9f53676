/*
 * Holds four composable lambdas as shared instances, built once when the object is first accessed
 * so that every later read returns the same one. Three take Composer and Int, and one also runs
 * with a RowScope receiver.
 */
package com.syrino.android.ui.compose.components.title

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import app.preview.ComposablePreviewLambda
import previews.PreviewLambda

// Cached composable lambda instances for the navigation title component.
internal object `ComposableSingletons$NavigationTitleComponentKt` {
  /**
   * The cast picks which invoke arity callers use, since the ComposableLambda returned here
   * implements function types of several arities.
   */
  internal val `lambda$_960921747`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-960921747, false, ComposablePreviewLambda(12)) as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$_1397800723`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1397800723, false, PreviewLambda(25)) as Function2<Composer, Int, Unit>

  internal val `lambda$1966146842`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1966146842, false, PreviewLambda(26)) as Function2<Composer, Int, Unit>

  /**
   * The three PreviewLambda fields get arguments 25, 26 and 27 in the order they are declared.
   */
  internal val `lambda$2135067025`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(2135067025, false, PreviewLambda(27)) as Function2<Composer, Int, Unit>
}
