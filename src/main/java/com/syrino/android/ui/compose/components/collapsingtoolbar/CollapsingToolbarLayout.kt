/*
 * Combines a collapsing toolbar and a body in one layout. Nested scroll events go to a connection
 * that the scroll strategy builds over the layout's offset state and toolbar state. A measure
 * policy built from the same strategy and states positions both children. The toolbar is emitted
 * first and the body second.
 */
package com.syrino.android.ui.compose.components.collapsingtoolbar

import measurepolicies.CollapsingToolbarLayoutMeasurePolicy
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalLayoutDirection
import com.syrino.android.extensions.conditional

@Composable
fun CollapsingToolbarLayout(
  state: CollapsingToolbarLayoutState,
  scrollStrategy: ScrollStrategy,
  toolbar: @Composable CollapsingToolbarScope.() -> Unit,
  body: @Composable CollapsingToolbarLayoutScope.() -> Unit,
  modifier: Modifier = Modifier,
  toolbarModifier: Modifier = Modifier,
  nestedScroll: Boolean = true,
  sticky: Boolean = true,
) {
  val flingBehavior = ScrollableDefaults.flingBehavior()
  val layoutDirection = LocalLayoutDirection.current
  // Keyed on strategy and state only, so a new flingBehavior is not picked up until one of those
  // changes.
  val nestedScrollConnection = remember(scrollStrategy, state) {
    scrollStrategy.create(state.offsetYState, state.toolbarState, flingBehavior)
  }

  val collapsingToolbarState = state.toolbarState
  // Layout direction is a key, so switching between left-to-right and right-to-left builds a new
  // policy.
  val collapsingToolbarMeasurePolicy = remember(
    scrollStrategy,
    collapsingToolbarState,
    state,
    layoutDirection
  ) {
    CollapsingToolbarLayoutMeasurePolicy(
      scrollStrategy,
      collapsingToolbarState,
      state,
      layoutDirection,
    )
  }

  Layout(
    modifier = CollapsingToolbarLayoutScopeInstance.run { modifier.conditional(nestedScroll) { nestedScroll(nestedScrollConnection) } },
    measurePolicy = collapsingToolbarMeasurePolicy,
    content = {
      CollapsingToolbarLayoutScopeInstance.run {
        // The toolbar shares its state object with the scroll connection and the measure policy.
        CollapsingToolbar(
          modifier = toolbarModifier,
          sticky = sticky,
          collapsingToolbarState = collapsingToolbarState,
        ) {
          this.toolbar()
        }

        body()
      }
    },
  )
}
