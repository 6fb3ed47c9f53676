/*
 * Draws a card that fills the width, with a rounded fill and a one-pixel-density border in the
 * theme's medium shape, and its content inset by the standard padding. The title, when present,
 * uses the small heading style and the text uses the body style, both in the primary text color,
 * and each carries its own test tag.
 */
package com.syrino.android.features.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Info card of the AI host: a title over a text, in the same frame as the stat card. An empty
 * title is left out.
 */
@Composable
fun InfoCardComponent(
    cardTitle: MNString,
    infoText: MNString,
    modifier: Modifier = Modifier
) {
    // Background and border come before padding, so the fill and outline reach the card's edge and
    // only the content is inset.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MNTheme.colors.fill, MNTheme.shapes.medium)
            .border(1.dp, MNTheme.colors.border, MNTheme.shapes.medium)
            .padding(MNTheme.spaces.spacing200)
    ) {
        // The title and the spacer below it are skipped together, so an untitled card starts its
        // text right at the top padding.
        if (cardTitle != MNString.EMPTY) {
            TextComponent(
                model = TextModel(text = cardTitle, color = MNTheme.colors.textPrimary),
                style = MNTheme.typography.headingSmall,
                modifier = Modifier.testTag("Lanritor Info Card Title")
            )
            VerticalSpacer100()
        }
        // The info text is always drawn, whatever its value.
        TextComponent(
            model = TextModel(text = infoText, color = MNTheme.colors.textPrimary),
            style = MNTheme.typography.body,
            modifier = Modifier.testTag("Lanritor Info Card Text")
        )
    }
}
