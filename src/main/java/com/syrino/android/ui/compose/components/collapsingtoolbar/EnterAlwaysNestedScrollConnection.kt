/*
 * Splits each vertical pre-scroll between the toolbar state and the offsetY value before the
 * content scrolls. Upward deltas collapse the toolbar first and pass the rest to offsetUpdater.
 * Downward deltas go to offsetUpdater first, capped at -offsetY, and the rest expands the toolbar.
 */
package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

import scrolling.ConversationCallback

class EnterAlwaysNestedScrollConnection(
  private val offsetY: MutableState<Int>,
  private val toolbarState: CollapsingToolbarState,
  private val flingBehavior: FlingBehavior
) : NestedScrollConnection {

  private val offsetUpdater = ConversationCallback(offsetY)

  override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
    val toolbarHeight = toolbarState.height
    val currentOffsetY = offsetY.value.toFloat()

    return when {
      // Scrolling up
      available.y < 0f -> {
        val consumed = toolbarState.dispatchRawDelta(available.y)

        // With height 200, offset 0 and the toolbar taking -30 of a -50 delta, the remaining -20
        // is above the -200 floor and passes unchanged.
        val offset = (available.y - consumed).coerceAtLeast(-toolbarHeight - currentOffsetY)
        offsetUpdater.update(offset)

        Offset(0f, consumed + offset)
      }

      // Scrolling down
      else -> {
        val newOffset = available.y.coerceAtMost(-currentOffsetY)
        offsetUpdater.update(newOffset)

        val consumed = toolbarState.dispatchRawDelta(available.y - newOffset)
        Offset(0f, newOffset + consumed)
      }
    }
  }

  override suspend fun onPreFling(available: Velocity): Velocity {
    // Only downward velocity is flung; for other values consumedY equals available.y, so zero is
    // returned.
    val consumedY = if (available.y > 0) toolbarState.fling(flingBehavior, available.y) else available.y

    return Velocity(0f, available.y - consumedY)
  }
}
