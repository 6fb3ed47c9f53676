/*
 * Draws a tappable in-chat card on a rounded, bordered surface. A header row holds a one-line
 * title and an open button, a divider follows, and an optional summary sits below it. The whole
 * card and the button both call the same onClick, so either one opens the artifact. Test tags on
 * the title, the button and the summary let UI tests find them.
 */
package com.syrino.android.features.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Slim in-chat card representing an artifact, showing its title and summary.
 * Tapping the card or its open button invokes [onClick].
 *
 * Card surface uses [colors.fill] + [shapes.medium] with a thin border.
 */
@Composable
fun ArtifactCardComponent(
  title: MNString,
  summary: MNString,
  onClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  val shape = MNTheme.shapes.medium
  // Modifier order matters here. The background and border use the same shape so the outline
  // matches the fill. Padding comes after clickable, so the tap area covers the full card, padding
  // included, while only the content is inset.
  Column(
    modifier = modifier
      .fillMaxWidth()
      .background(MNTheme.colors.fill, shape)
      .border(BorderWidth, MNTheme.colors.border, shape)
      .clickable(onClick = onClick)
      .padding(MNTheme.spaces.spacing300),
    verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing200),
    horizontalAlignment = Alignment.Start
  ) {
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing150),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // weight(1f) gives the title whatever width the button leaves, so a long title is cut to one
      // ellipsized line instead of pushing the button out of the row.
      TextComponent(
        model = TextModel(
          text = title,
          color = MNTheme.colors.textPrimary,
          maxLines = 1,
          overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis
        ),
        style = MNTheme.typography.headingMedium,
        modifier = Modifier
          .weight(1f)
          .testTag("Lanritor Artifact Card Title")
      )
      SimpleButtonComponent(
        model = SimpleButtonModel(
          label = stringResource(R.string.button_lanritor_artifact_open),
          onClick = onClick
        ),
        style = SimpleSecondaryButtonStyle(SimpleButtonSize.Tiny),
        modifier = Modifier.testTag("Lanritor Artifact Card Open Button")
      )
    }
    // The divider is drawn even when there is no summary below it.
    Divider(color = MNTheme.colors.border, thickness = DividerThickness)
    // A blank summary drops the text entirely instead of leaving an empty line.
    if (summary.isNotBlank()) {
      // Because html is true, markup in the summary is shown as formatting, not as literal tags.
      TextComponent(
        model = TextModel(
          text = summary,
          color = MNTheme.colors.textSecondary,
          html = true,
        ),
        style = MNTheme.typography.bodySmall,
        modifier = Modifier.testTag("Lanritor Artifact Card Summary")
      )
    }
  }
}

/**
 * The border and divider share a fixed 1.dp width that does not come from the theme spacing.
 */
private val BorderWidth = 1.dp
private val DividerThickness = 1.dp
