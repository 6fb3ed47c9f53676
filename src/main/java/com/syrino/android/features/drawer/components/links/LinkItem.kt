/*
 * Renders drawer link rows inside a lazy list. linkItems adds one full-width tappable row per
 * LinkItemState, showing its name on a single ellipsized line and calling its clickHandler on tap,
 * then closes the group with a divider when it has any rows. LinkItemPreview builds a one-entry
 * list and renders it through the same extension inside MNTheme, so the theme values read by the
 * rows can resolve.
 */
package com.syrino.android.features.drawer.components.links

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.app.component.button.ButtonRowComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.dividerItem
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Creates a Jetpack Compose composable that displays a preview of the link items
 */
@Composable
fun LinkItemPreview() {
  val links = listOf(
    LinkItemState().apply {
      name = MNString.fromString("Link")
    }
  )
  MNTheme {
    LazyColumn {
      linkItems(links)
    }
  }
}

/**
 * Adds a list of link items to the LazyListScope
 * @param links A list of Link items to be displayed
 * @param modifier The modifier to be applied to the composable
 */
fun LazyListScope.linkItems(links: List<LinkItemState>, modifier: Modifier = Modifier) {
  // Each row's tap lambda reads link.clickHandler only when tapped, so a handler reassigned on the
  // state object takes effect on the next tap without recomposing the row.
  items(links) { link ->
    ButtonRowComponent(
      onTap = { link.clickHandler.invoke() },
      modifier = modifier
        .padding(start = DRAWER_CONTENT_START_PADDING)
        .fillMaxWidth()
        .clip(MNTheme.shapes.small)
        .semantics {
          // The caller's modifier is shared by every row and comes before the drawer start
          // padding; the Button role lets accessibility services announce the row as a button.
          role = Role.Button
        }
    ) {
      TextComponent(
        model = TextModel(
          text = link.name,
          color = MNTheme.colors.textPrimary,
          maxLines = 1,
          overflow = TextOverflow.Ellipsis
        ),
        style = MNTheme.typography.elementTitle,
        modifier = Modifier
          .weight(1f)
          .padding(horizontal = MNTheme.spaces.spacing100)
          .align(Alignment.CenterVertically)
      )
    }
  }

  // Only one divider is added, after all rows, and an empty list gets none, so no stray divider
  // appears.
  if (links.isNotEmpty()) {
    dividerItem()
  }
}
