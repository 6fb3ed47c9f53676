/*
 * Draws a drawable resource as a Material icon, using the resource, tint and accessibility
 * description held in an IconModel. When the model leaves the tint null, the icon takes the
 * ambient LocalContentColor, so it follows the color of the surrounding content.
 * DrawerIconComponent builds a fixed hamburger-icon model, pads it horizontally by a theme spacing
 * and places it at the top start of a Box.
 */
package com.syrino.android.ui.compose.components.icon

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get

@Composable
fun DrawerIconComponent() {
  Box(contentAlignment = Alignment.TopStart) {
    IconComponent(
      model = IconModel(
        iconResourceId = R.drawable.ic_hamburger,
        contentDescription = MNString.fromStringRes(R.string.profile_sidebar)
      ),
      modifier = Modifier
        .padding(horizontal = MNTheme.spaces.spacing200)
        .clickable { }
    )
  }
}

@Composable fun IconComponent(
  model: IconModel,
  modifier: Modifier = Modifier
) {
  with(model) {
    // A null iconTint means inherit: under content whose LocalContentColor is white, the icon
    // draws white.
    val tint = iconTint ?: LocalContentColor.current
    // A blank description is passed as null so the icon is treated as decorative
    val description = contentDescription.get().takeIf { it.isNotBlank() }
    Icon(
      painter = painterResource(iconResourceId),
      contentDescription = description,
      modifier = modifier.semantics { },
      tint = tint
    )
  }
}
