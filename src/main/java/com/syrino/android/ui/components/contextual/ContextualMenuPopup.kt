/*
 * Shows a dimmed, dismissible overlay with a scrollable menu placed next to an anchor. The outer
 * box records the container size and the menu box records its own size, and both measured sizes
 * feed a remembered offset. That offset puts the menu above the anchor, below it, or centred in
 * the container. Until both sizes are known the menu is parked off screen, so one layout pass
 * measures it and the next places it. Tapping the backdrop, or any enabled and unselected row,
 * calls onDismiss.
 */
package com.syrino.android.ui.components.contextual

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.text.TextComponent
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

@Composable
fun ContextualMenuPopup(
  modifier: Modifier = Modifier,
  state: ContextualMenuState,
  onDismiss: () -> Unit
) {
  // Nothing is composed while the state is hidden or has no anchor position.
  if (!state.isVisible) return

  val anchorPosition = state.anchorPosition ?: return

  val density = LocalDensity.current
  var contextMenuPosition by remember { mutableStateOf(Size.Zero) }
  var contextMenuBounds by remember { mutableStateOf(Size.Zero) }
  val spacing200 = with(density) { MNTheme.spaces.spacing200.toPx() }
  val spacing100 = with(density) { MNTheme.spaces.spacing100.toPx() }
  // The measured sizes are keys, so the offset is recomputed once the onGloballyPositioned
  // callbacks below store real sizes.
  val position: Offset = remember(
    anchorPosition,
    state.anchorSize,
    contextMenuPosition,
    contextMenuBounds,
    spacing200,
    spacing100
  ) {
    if (contextMenuPosition.width != 0f && contextMenuPosition.height != 0f &&
      contextMenuBounds.width != 0f && contextMenuBounds.height != 0f
    ) {
      // anchorPosition is treated as the anchor's vertical centre, so these give its top and
      // bottom edges.
      val centerTopSpace = anchorPosition.y - state.anchorSize.height / 2
      val centerBottomSpace = anchorPosition.y + state.anchorSize.height / 2

      // x centres the menu on the anchor, kept spacing200 from both sides. For example, anchor x
      // 500, menu width 200, container 1080 and margin 32 give 400, which is inside [32, 848]. For
      // y, the menu goes above the anchor when it fits with a spacing100 gap and a spacing200
      // margin. Otherwise it goes below if there is room there. Failing both, it is centred
      // vertically.
      Offset(
        x = (anchorPosition.x - contextMenuPosition.width / 2).coerceInSafe(
          spacing200,
          contextMenuBounds.width - contextMenuPosition.width - spacing200
        ),
        y = when {
          (centerTopSpace - spacing200) >= (contextMenuPosition.height + spacing100) -> {
            (centerTopSpace - contextMenuPosition.height - spacing100).coerceAtLeast(spacing200)
          }
          (contextMenuBounds.height - centerBottomSpace - spacing200) >= (contextMenuPosition.height + spacing100) -> {
            (centerBottomSpace + spacing100)
          }
          else -> {
            ((contextMenuBounds.height - contextMenuPosition.height) / 2).coerceInSafe(
              spacing200,
              contextMenuBounds.height - contextMenuPosition.height - spacing200
            )
          }
        }
      )
    } else {
      // Keeps the menu off screen until both it and its container have been measured
      Offset(-1000f, -1000f)
    }
  }

  // Caps the menu so it leaves a spacing200 margin top and bottom. Before the container is
  // measured this is negative, so 0.dp is used instead.
  val maxHeightPx = contextMenuBounds.height - spacing200 * 2
  val maxHeight = if (maxHeightPx > 0) with(density) { maxHeightPx.toDp() } else zeroMenuHeight

  Box(
    modifier = modifier
      .fillMaxSize()
      .onGloballyPositioned {
        // Storing the container size changes a key of the remembered position and triggers
        // recomputation.
        contextMenuBounds = Size(it.size.width.toFloat(), it.size.height.toFloat())
      }
  ) {
    // The backdrop fills the container under the menu, so a tap anywhere outside the menu
    // dismisses it.
    Box(
      modifier = Modifier
        .fillMaxSize()
        .background(color = MNTheme.colors.backdrop)
        .clickable { onDismiss() }
    )
    Box(
      modifier = Modifier
        .align(Alignment.TopStart)
        .offset {
          // The offset is read in the lambda form, so a new position is applied at placement.
          IntOffset(x = position.x.roundToInt(), y = position.y.roundToInt())
        }
        .onGloballyPositioned {
          // The menu's own measured size, which the offset calculation needs before it can leave
          // the off-screen value.
          contextMenuPosition = Size(it.size.width.toFloat(), it.size.height.toFloat())
        }
    ) {
      Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
          .shadow(
            elevation = MNTheme.elevation.medium,
            shape = MNTheme.shapes.medium
          )
          .clip(shape = MNTheme.shapes.medium)
          .background(color = MNTheme.colors.surface, shape = MNTheme.shapes.medium)
          .width(IntrinsicSize.Max)
          .heightIn(max = maxHeight)
          .verticalScroll(rememberScrollState())
          .padding(MNTheme.spaces.spacing050)
      ) {
        // Every row gets onDismiss, so choosing any clickable item closes the menu.
        for (item in state.menuItems) {
          MenuItemRow(item, onClick = onDismiss)
        }
      }
    }
  }
}

@Composable
private fun MenuItemRow(
  item: MenuItem,
  onClick: () -> Unit
) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .heightIn(min = 44.dp)
      .then(
        if (item.isSelected) {
          // A selected row is highlighted and has no click handler, so tapping it neither runs its
          // action nor dismisses the menu.
          Modifier.background(MNTheme.colors.fillSelected, MNTheme.shapes.small)
        } else {
          Modifier.clickable(enabled = item.isEnabled) {
            // The item's action runs before the menu is dismissed.
            item.onClick()
            onClick()
          }
        }
      )
      .padding(horizontal = MNTheme.spaces.spacing200)
      .then(item.testTag?.let { tag -> Modifier.testTag(tag).semantics { contentDescription = tag } } ?: Modifier)
      .then(if (!item.isSelected) Modifier.alpha(if (item.isEnabled) 1f else .4f) else Modifier),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // Rows without an icon start directly with the text and have no spacer.
    item.iconModel?.let {
      IconComponent(it, Modifier.size(24.dp))
      Spacer(Modifier.width(MNTheme.spaces.spacing100))
    }
    TextComponent(item.textModel, MNTheme.typography.labelLarge)
  }
}

internal val placeholderSize = Size(56f, 56f)

private val zeroMenuHeight = 0.dp

/**
 * coerceIn throws IllegalArgumentException when the maximum is below the minimum, which happens
 * when the menu is larger than the space available. In that case the value is only kept at or
 * above the minimum. For example, container 300, menu 280 and margin 32 give a maximum of -12, so
 * the result is at least 32.
 */
fun Float.coerceInSafe(minimumValue: Float, maximumValue: Float): Float {
  return if (maximumValue >= minimumValue) {
    coerceIn(minimumValue, maximumValue)
  } else {
    coerceAtLeast(minimumValue)
  }
}
