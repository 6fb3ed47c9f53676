/*
 * Attaches parallax data to a collapsing-toolbar child and carries over the progress listener only
 * when the incoming parent data is CollapsingToolbarData. Any other incoming data is replaced, and
 * the listener becomes null.
 */
package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

class ParallaxModifier(
  private val ratio: Float,
  private val collapsedMinHeight: Int? = null
) : ParentDataModifier
{
  override fun Density.modifyParentData(parentData: Any?): Any
  {
    val progressListener = (parentData as? CollapsingToolbarData)?.progressListener

    return CollapsingToolbarParallaxData(
      ratio = ratio,
      collapsedMinHeight = collapsedMinHeight,
      listener = progressListener
    )
  }
}
