/*
 * Draws a card with a fill and a border that stacks a small tag, a large headline stat and body
 * text, top to bottom and aligned to the start edge. Every color, shape, spacing and typography
 * comes from MNTheme, so the card follows the active theme. The caller's modifier comes first in
 * the chain, and full width, background, border and padding are added after it. Each text node
 * carries a fixed testTag so UI tests can find it.
 */
package com.syrino.android.features.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Width of the card's outline; it is a fixed value rather than one taken from the theme.
 */
private val borderWidth = 1.dp

/**
 * Stat card showing a situation tag, a headline stat and a description.
 */
@Composable
fun StatCardComponent(
    situationTag: MNString,
    stat: MNString,
    description: MNString,
    modifier: Modifier = Modifier
) {
    // The background comes before the border, and padding comes last. That way the padding insets
    // only the content, not the fill or the outline. Moving the padding earlier would shrink the
    // filled and bordered area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MNTheme.colors.fill, MNTheme.shapes.medium)
            .border(borderWidth, MNTheme.colors.border, MNTheme.shapes.medium)
            .padding(MNTheme.spaces.spacing200),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The Box wraps only its text, so the secondary fill forms a small pill around the label.
        // It has horizontal padding only.
        Box(
            modifier = Modifier
                .background(MNTheme.colors.fillSecondary, MNTheme.shapes.small)
                .padding(horizontal = MNTheme.spaces.spacing050),
            contentAlignment = Alignment.TopStart
        ) {
            TextComponent(
                model = TextModel(text = situationTag, color = MNTheme.colors.textPrimary),
                typography = MNTheme.typography.labelSmall,
                modifier = Modifier.testTag("Lanritor Stat Card Situation Tag")
            )
        }

        // This is the only spacer in the card, so the stat and the description sit directly on top
        // of each other.
        VerticalSpacer100()

        TextComponent(
            model = TextModel(text = stat, color = MNTheme.colors.textPrimary),
            typography = MNTheme.typography.headingDisplay,
            modifier = Modifier.testTag("Lanritor Stat Card Stat")
        )

        // The description uses the same primary color as the stat, so only the typography sets the
        // two apart.
        TextComponent(
            model = TextModel(text = description, color = MNTheme.colors.textPrimary),
            typography = MNTheme.typography.body,
            modifier = Modifier.testTag("Lanritor Stat Card Description")
        )
    }
}
