/*
 * Holds one composable lambda as a static singleton field, built from an untracked PreviewLambda
 * block under a fixed group key.
 */
package com.syrino.android.features.feed.compose.screens.memberfeed

import androidx.compose.runtime.internal.composableLambdaInstance
import preview.PreviewLambda

object ComposableSingletonsMemberProfileHeader {

  @JvmField
  val profileHeaderLambda = composableLambdaInstance(
    key = 466362869,
    tracked = false,
    block = PreviewLambda(28)
  )
}
