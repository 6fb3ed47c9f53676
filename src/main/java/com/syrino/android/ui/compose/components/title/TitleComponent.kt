/*
 * Lays out a bar inside a Surface whose colours come from the model's colour style. The bar is a
 * column: a row of leading, title and trailing slots, then free content, then an optional divider.
 * The container, content and divider colours are picked together for each style.
 */
package com.syrino.android.ui.compose.components.title

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

@Composable
fun TitleComponent(
  model: TitleModel,
  modifier: Modifier = Modifier,
  leading: @Composable RowScope.() -> Unit = {},
  title: @Composable RowScope.() -> Unit = {},
  trailing: @Composable RowScope.() -> Unit = {},
  values: PaddingValues = PaddingValues(0.dp),
  content: @Composable () -> Unit = {},
) {
  // Container, content and divider colors for the selected style
  val (containerColor, contentColor, dividerColor) = when (model.colorStyle) {
    // The three colours are returned as a list and destructured in order, so each branch must list
    // container, content and divider in that order.
    ColorStyle.DEFAULT -> listOf(MNTheme.colors.surface, MNTheme.colors.textPrimary, MNTheme.colors.border)
    // TRANSPARENT keeps the ambient LocalContentColor instead of setting its own text colour, and
    // uses blackAlpha0 for both container and divider.
    ColorStyle.TRANSPARENT -> listOf(StaticColors.blackAlpha0, LocalContentColor.current, StaticColors.blackAlpha0)
  }
  
  Surface(
    modifier = modifier.semantics { isTraversalGroup = true },
    color = containerColor,
    contentColor = contentColor,
  ) {
    Column {
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .padding(values),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        leading()
        // A centred title takes the width left between leading and trailing and sits in its middle.
        if (model.centerTitle) {
          Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
          ) {
            title()
          }
        } else {
          // Without centring the title takes only its own width, so trailing follows straight
          // after it.
          title()
        }
        trailing()
      }
      content()
      // The divider is drawn last, below both the row and the content.
      if (model.hasDivider) {
        Divider(color = dividerColor)
      }
    }
  }
}

@Preview
@Composable
fun TitleWithBackArrowForPreview(hasDivider: Boolean = false, colorStyle: ColorStyle = ColorStyle.DEFAULT) {
  // Previews only the leading back icon, with no title or trailing slot.
  TitleComponent(
      model = TitleModel(hasDivider, colorStyle),
      leading = {
        IconForPreview(R.drawable.icon_back_primary)
      },
    )
}

@Composable
private fun IconForPreview(icon: Int) {
  IconComponent(
    model = IconModel(
      iconResourceId = icon,
      contentDescription = MNString.EMPTY,
    ),
    modifier = Modifier.padding(8.dp),
  )
}
