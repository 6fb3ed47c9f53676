/*
 * Renders a poll link preview by filling the two slots of the shared embedded-link layout: a
 * content area and a thumbnail area. Both slots read the same style.sizes, so the size in
 * EmbeddedLinkStyle picks the content composable and also sets the thumbnail's dimensions and
 * text. At the small size, the thumbnail shows a fixed poll label and the content shows the title.
 * At larger sizes, the thumbnail shows the title and a fixed label sits beside the source row.
 */
package com.syrino.android.ui.compose.components.milerix.poll

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.data.constants.EmbeddedLinkSizes
import com.syrino.android.extensions.get
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkLayout
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScopeImpl
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkStyle
import com.syrino.android.ui.compose.components.milerix.SmallContentLayout
import com.syrino.android.ui.compose.components.milerix.SourceRow
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
fun PollEmbeddedLinkComponent(
  model: PollEmbeddedLinkModel,
  style: EmbeddedLinkStyle,
  modifier: Modifier = Modifier,
) {
  // A new scope is built from style, and EmbeddedLinkLayout is called on it. The first lambda
  // fills the content area and the second fills the thumbnail; both get that scope as their
  // receiver, which is why this is passed on as the scope argument.
  EmbeddedLinkScopeImpl(style).EmbeddedLinkLayout(
    modifier,
    {
      // Small links use the compact layout, all other sizes show the source row and label
      when (style.sizes) {
        EmbeddedLinkSizes.SMALL -> SmallContent(this, model)
        EmbeddedLinkSizes.MEDIUM, EmbeddedLinkSizes.LARGE, EmbeddedLinkSizes.FEED_CARD -> MediumLargeContent(this, model)
      }
    },
    { ThumbnailArea(this, model) },
  )
}

@Composable
private fun ThumbnailArea(scope: EmbeddedLinkScope, model: PollEmbeddedLinkModel) {
  // At the small size, both dimensions come from the media fields. At larger sizes, the thumbnail
  // spans the full width of the size and only mediaHeight is taken from the media fields. Because
  // this when produces a value, every size must be listed.
  val (width, height) = when(scope.style.sizes) {
    EmbeddedLinkSizes.SMALL -> scope.style.sizes.run { mediaWidth to mediaHeight }
    EmbeddedLinkSizes.MEDIUM, EmbeddedLinkSizes.LARGE, EmbeddedLinkSizes.FEED_CARD -> scope.style.sizes.run { width to mediaHeight }
  }

  Row(
    modifier = Modifier
      .background(model.accentColor.get())
      .width(width)
      .height(height),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The small layout already shows the title in its content area, so the thumbnail falls back to
    // the generic poll label to avoid showing the title twice.
    val text = when(scope.style.sizes) {
      EmbeddedLinkSizes.SMALL -> MNString.fromStringRes(R.string.poll_content_label)
      EmbeddedLinkSizes.MEDIUM, EmbeddedLinkSizes.LARGE, EmbeddedLinkSizes.FEED_CARD -> model.title
    }

    // The border is applied before the padding, so the 4dp horizontal padding sits inside the
    // rounded 1dp outline.
    TextComponent(
      model = TextModel(text, color = StaticColors.white),
      style = scope.style.resolveTypographySubtitle(),
      modifier = Modifier
        .border(
          width = 1.dp,
          color = MNTheme.colors.border,
          shape = RoundedCornerShape(4.dp),
        )
        .padding(horizontal = 4.dp),
    )
  }
}

@Composable
internal fun MediumLargeContent(scope: EmbeddedLinkScope, model: PollEmbeddedLinkModel) {
  // SpaceBetween pushes the source row to the start and the poll label to the end, and both are
  // aligned to the top edge.
  Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.Top,
  ) {
    scope.SourceRow(
      faviconUrl = model.faviconUrl,
      name = model.spaceName,
    )

    // Unlike the bordered text in the thumbnail, this label sits on a filled rounded background in
    // the theme background color.
    TextComponent(
      model = TextModel(MNString.fromStringRes(R.string.embedded_link_poll_label), color = StaticColors.white),
      style = scope.style.resolveTypographySubtitle(),
      modifier = Modifier
        .background(
          color = MNTheme.colors.background,
          shape = RoundedCornerShape(4.dp),
        )
        .padding(horizontal = 4.dp),
    )
  }
}

/**
 * Inside these lambdas, SourceRow and style resolve through the scope receiver, just as
 * scope.style does elsewhere.
 */
@Composable
internal fun SmallContent(scope: EmbeddedLinkScope, model: PollEmbeddedLinkModel) {
  // The thumbnail comes from the layout's image slot; here the title sits under the source row.
  scope.SmallContentLayout(
    topArea = {
      SourceRow(
        faviconUrl = model.faviconUrl,
        name = model.spaceName,
      )
    },
    bottomArea = {
      TextComponent(
        model = TextModel(model.title),
        style = style.resolveTypographySubtitle(),
      )
    }
  )
}
