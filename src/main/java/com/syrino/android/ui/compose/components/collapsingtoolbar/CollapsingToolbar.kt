/*
 * Lays out toolbar content with a measure policy built from the given state. It runs content
 * inside CollapsingToolbarScope so children can use the toolbar's own modifiers.
 */
package com.syrino.android.ui.compose.components.collapsingtoolbar

import app.compose.previews2.CollapsingToolbarMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import com.syrino.android.extensions.conditional

@Composable
fun CollapsingToolbar(
  modifier: Modifier = Modifier,
  sticky: Boolean = true,
  collapsingToolbarState: CollapsingToolbarState,
  content: @Composable CollapsingToolbarScope.() -> Unit,
) {
  // The policy is rebuilt only when a different state object is passed, so recompositions with the
  // same state keep one policy.
  val collapsingToolbarMeasurePolicy = remember(collapsingToolbarState) {
    CollapsingToolbarMeasurePolicy(collapsingToolbarState)
  }

  Layout(
    modifier = CollapsingToolbarScopeInstance.run { modifier.conditional(sticky) { sticky() } },
    measurePolicy = collapsingToolbarMeasurePolicy,
    content = { with(CollapsingToolbarScopeInstance) { content() } },
  )
}
