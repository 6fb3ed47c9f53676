/*
 * Attaches a pair of alignments to a toolbar child as parent data, one for the collapsed toolbar
 * and one for the expanded toolbar.
 */
package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

class AlignmentModifier(
  private val whenCollapsed: Alignment,
  private val whenExpanded: Alignment,
) : ParentDataModifier {
  override fun Density.modifyParentData(parentData: Any?): Any {
    // Keeps the progress listener from parent data that another modifier already set on the child;
    // any other kind of data gives a null listener.
    val layoutState = (parentData as? CollapsingToolbarData)?.progressListener
    return CollapsingToolbarAlignmentData(whenCollapsed, whenExpanded, layoutState)
  }
}
