/*
 * Provides the fixed-width column with a rounded background that small post cards render their
 * content into, plus a preset for the redesigned card size. The redesigned variant passes
 * everything to the general container. It pins the size to 284 by 280 dp, uses a transparent
 * background and adds bottom padding from the theme spacing. Only the general container can take a
 * long-press handler.
 */
package com.syrino.android.features.feed.compose.cards.smallpostcards

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTheme

val SmallPostCardDefaultWidth = 244.dp

val SmallPostCardRedesignedWidth = 284.dp

val SmallPostCardRedesignedHeight = 280.dp

@Composable
internal fun RedesignedSmallPostCardContainer(
  onClick: () -> Unit,
  cardModifier: Modifier = Modifier,
  content: @Composable ColumnScope.() -> Unit
) {
  // No onLongClick is passed here, so redesigned cards always take the plain clickable branch and
  // ignore long presses.
  SmallPostCardContainer(
    modifier = cardModifier.height(SmallPostCardRedesignedHeight),
    width = SmallPostCardRedesignedWidth,
    background = Color.Transparent,
    padding = MNTheme.spaces.spacing200,
    onClick = onClick,
    content = content,
  )
}

@Composable
internal fun SmallPostCardContainer(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  width: Dp = SmallPostCardDefaultWidth,
  background: Color = MNTheme.colors.surface,
  padding: Dp = 0.dp,
  onLongClick: (() -> Unit)? = null,
  content: @Composable ColumnScope.() -> Unit
) {
  // The modifiers run in order: background, then click handling, then padding. So the bottom
  // padding sits inside both the filled shape and the tap area. With the default 0 dp, nothing is
  // added.
  Column(
    modifier = modifier
      .width(width)
      .background(
        color = background,
        shape = RoundedCornerShape(MNTheme.radii.medium),
      )
      .then(
        // Long-press support needs combinedClickable; otherwise a plain click suffices
        if (onLongClick != null) {
          Modifier.combinedClickable(
            onClick = onClick,
            onLongClick = onLongClick,
          )
        } else {
          Modifier.clickable(onClick = onClick)
        }
      )
      .padding(bottom = padding),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
    content = content
  )
}
