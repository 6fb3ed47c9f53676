/*
 * Holds twenty-one composable lambdas as shared instances, each built once when the object is
 * first accessed and then returned on every read. Seventeen run with a RowScope receiver and wrap
 * a ComposablePreviewLambda. The other four take only Composer and Int: two wrap a
 * TitlePreviewLambda and two wrap a PreviewLambda. Each one comes from composableLambdaInstance
 * with its own integer key and false for tracked.
 */
package com.syrino.android.ui.compose.components.title

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import app.preview.ComposablePreviewLambda
import previews.PreviewLambda
import titlepreviews.TitlePreviewLambda

// Cached composable lambda instances for the title component.
internal object `ComposableSingletons$TitleComponentKt` {
  /**
   * Field names repeat their key, with an underscore standing for a minus sign, so key -496117245
   * further down becomes lambda$_496117245.
   */
  internal val `lambda$2111817904`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(2111817904, false, ComposablePreviewLambda(13)) as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$1981552563`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1981552563, false, ComposablePreviewLambda(14)) as Function3<RowScope, Composer, Int, Unit>

  /**
   * The cast exposes the three-argument invoke, where the RowScope is the receiver and the Int
   * carries Compose's change flags.
   */
  internal val `lambda$478934796`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(478934796, false, ComposablePreviewLambda(15)) as Function3<RowScope, Composer, Int, Unit>

  /**
   * This is the first of two TitlePreviewLambda wrappers, which take 0 and 1; it has no RowScope
   * receiver, so it is cast to Function2.
   */
  internal val `lambda$1451769360`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1451769360, false, TitlePreviewLambda(0)) as Function2<Composer, Int, Unit>

  internal val `lambda$1432465007`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1432465007, false, ComposablePreviewLambda(16)) as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$_496117245`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-496117245, false, ComposablePreviewLambda(17)) as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$_2100121118`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-2100121118, false, ComposablePreviewLambda(18)) as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$590842305`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(590842305, false, ComposablePreviewLambda(19)) as Function3<RowScope, Composer, Int, Unit>

  /**
   * This is the second TitlePreviewLambda, with argument 1, placed between the
   * ComposablePreviewLambda fields that get 19 and 21.
   */
  internal val `lambda$_854774715`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-854774715, false, TitlePreviewLambda(1)) as Function2<Composer, Int, Unit>

  /**
   * Arguments break their rising order here: this field gets 21 and the next gets 20, so a field's
   * position does not give its argument.
   */
  internal val `lambda$_1410109268`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1410109268, false, ComposablePreviewLambda(21)) as Function3<RowScope, Composer, Int, Unit>

  /**
   * It takes 20, the value skipped by the field above.
   */
  internal val `lambda$_964571957`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-964571957, false, ComposablePreviewLambda(20)) as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$369774614`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(369774614, false, ComposablePreviewLambda(22)) as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$_519034646`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-519034646, false, ComposablePreviewLambda(23)) as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$_1844072949`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1844072949, false, ComposablePreviewLambda(24)) as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$_64189067`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-64189067, false, ComposablePreviewLambda(25)) as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$_952998327`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-952998327, false, ComposablePreviewLambda(26)) as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$206895291`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(206895291, false, ComposablePreviewLambda(27)) as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$_1657321540`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1657321540, false, ComposablePreviewLambda(28)) as Function3<RowScope, Composer, Int, Unit>

  /**
   * With 29, the seventeen ComposablePreviewLambda wrappers have used each value from 13 through
   * 29 exactly once.
   */
  internal val `lambda$773428925`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(773428925, false, ComposablePreviewLambda(29)) as Function3<RowScope, Composer, Int, Unit>

  /**
   * The two PreviewLambda fields close the object with 28 and 29 and share the Function2 shape of
   * the TitlePreviewLambda fields.
   */
  internal val `lambda$_1689559135`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1689559135, false, PreviewLambda(28)) as Function2<Composer, Int, Unit>

  /**
   * All twenty-one keys in this object are distinct, and this one is -298559981.
   */
  internal val `lambda$_298559981`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-298559981, false, PreviewLambda(29)) as Function2<Composer, Int, Unit>
}
