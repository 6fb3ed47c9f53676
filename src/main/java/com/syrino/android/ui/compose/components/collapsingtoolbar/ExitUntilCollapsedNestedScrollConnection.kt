/*
 * Lets the toolbar collapse before the content scrolls up, but expand only after the content has
 * used its downward scroll. Pre-scroll and pre-fling send upward motion to the toolbar state,
 * while post-scroll and post-fling hand it downward leftovers.
 */
package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

class ExitUntilCollapsedNestedScrollConnection(
  private val toolbarState: CollapsingToolbarState,
  private val flingBehavior: FlingBehavior
) : NestedScrollConnection {

  override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
    // Scrolling up
    return when {
      available.y < 0f -> {
        val consumed = toolbarState.dispatchRawDelta(available.y)
        Offset(0f, consumed)
      }

      else -> Offset.Zero
    }
  }

  override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
    return when {
      // Scrolling down
      available.y > 0f -> {
        // Only the scroll the content left unused reaches here, so the toolbar expands once the
        // content stops consuming.
        val consumed = toolbarState.dispatchRawDelta(available.y)
        Offset(0f, consumed)
      }

      else -> Offset.Zero
    }
  }

  override suspend fun onPreFling(available: Velocity): Velocity {
    // Negative velocity collapses the toolbar by fling before the content gets to fling.
    val consumedY = if (available.y < 0) toolbarState.fling(flingBehavior, available.y) else available.y

    return Velocity(0f, available.y - consumedY)
  }

  override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
    // Positive leftover velocity flings the toolbar open; other values return zero.
    val consumedY = if (available.y > 0) toolbarState.fling(flingBehavior, available.y) else available.y

    return Velocity(0f, available.y - consumedY)
  }
}
