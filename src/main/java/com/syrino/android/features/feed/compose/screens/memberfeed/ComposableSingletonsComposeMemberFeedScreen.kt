/*
 * Holds four composable lambdas as static singleton fields, so each instance is created once and
 * shared rather than rebuilt on every composition.
 */
package com.syrino.android.features.feed.compose.screens.memberfeed

import androidx.compose.runtime.internal.composableLambdaInstance
import preview.PreviewLambda

object ComposableSingletonsComposeMemberFeedScreen {

  /**
   * Each field pairs a fixed group key with an untracked PreviewLambda block; the fields differ
   * only in key and block argument.
   */
  @JvmField
  val feedScreenLambda1 = composableLambdaInstance(
    key = 1184950743,
    tracked = false,
    block = PreviewLambda(24)
  )
  @JvmField
  val feedScreenLambda2 = composableLambdaInstance(
    key = 1102949416,
    tracked = false,
    block = PreviewLambda(25)
  )
  @JvmField
  val feedScreenLambda3 = composableLambdaInstance(
    key = -1424521437,
    tracked = false,
    block = PreviewLambda(26)
  )
  @JvmField
  val feedScreenLambda4 = composableLambdaInstance(
    key = -321939944,
    tracked = false,
    block = PreviewLambda(27)
  )
}
