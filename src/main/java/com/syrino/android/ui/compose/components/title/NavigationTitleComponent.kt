/*
 * Builds a title bar whose leading slot is a clickable navigation icon picked from the mode, and
 * passes layout, colours and divider to TitleComponent. The text and style go to the title slot,
 * and the caller's content fills the trailing slot. Padding comes from fixed theme spacings, so
 * callers cannot change it here.
 */
package com.syrino.android.ui.compose.components.title

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

@Composable
fun NavigationTitleComponent(
  modifier: Modifier = Modifier,
  string: MNString? = null,
  style: MNTextStyle? = null,
  hasDivider: Boolean = false,
  colorStyle: ColorStyle = ColorStyle.DEFAULT,
  mode: NavigationMode = NavigationMode.BackOrClose,
  onNavigationClick: () -> Unit = {},
  content: @Composable RowScope.() -> Unit = {},
) {
  // Back arrow when there is somewhere to go back to, otherwise a close icon
  val navigationIcon = when (mode) {
    // Back mode shows the arrow whether or not FullScreenContainerDialog has a backstack.
    NavigationMode.Back -> R.drawable.icon_back_primary to MNString.fromStringRes(R.string.content_desc_back)
    NavigationMode.BackOrClose -> {
      // In BackOrClose the icon and its content description are chosen together from this check,
      // so the spoken label always matches the drawn icon.
      if (FullScreenContainerDialog.hasBackstack()) {
        R.drawable.icon_back_primary to MNString.fromStringRes(R.string.content_desc_back)
      } else {
        R.drawable.icon_close_right_primary to MNString.fromStringRes(R.string.content_desc_close)
      }
    }
  }
  
  // The model leaves centerTitle at its default false, so the title sits right after the icon and
  // is not centred.
  TitleComponent(
    model = TitleModel(hasDivider, colorStyle),
    modifier = modifier,
    leading = {
      IconComponent(
        model = IconModel(
          iconResourceId = navigationIcon.first,
          contentDescription = navigationIcon.second,
        ),
        modifier = Modifier
          .clickable(onClick = onNavigationClick)
          .padding(8.dp),
      )
    },
    title = { Text(text = string, style = style) },
    trailing = content,
    values = PaddingValues(
      horizontal = MNTheme.spaces.spacing150,
      vertical = MNTheme.spaces.spacing050,
    )
  )
}
