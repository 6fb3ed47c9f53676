/*
 * Holds what an icon needs to draw (drawable id, optional tint and description) and offers a
 * composable shortcut that renders the model through IconComponent.
 */
package com.syrino.android.ui.compose.components.icon

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.models.strings.MNString

data class IconModel(
  @DrawableRes val iconResourceId: Int,
  val iconTint: Color? = null,
  val contentDescription: MNString
)
{
  /** Draws this icon ([IconComponent]); with [onClick] the icon is clickable. */
  @Composable
  fun Icon(modifier: Modifier = Modifier, onClick: (() -> Unit)? = null)
  {
    // The clickable modifier is added only when onClick is given, so with a null handler the icon
    // gets no click handling or click semantics.
    IconComponent(this, if (onClick != null) modifier.clickable(onClick = onClick) else modifier)
  }
}
