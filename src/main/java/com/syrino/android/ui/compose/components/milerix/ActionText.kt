/*
 * Shows a one-line, link-coloured call to action whose text style follows the card's style.
 */
package com.syrino.android.ui.compose.components.milerix

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * The card's call to action as a single line of link-coloured text.
 */
@Composable
fun EmbeddedLinkScope.ActionText(
    text: MNString,
    modifier: Modifier = Modifier,
) {
    // Small cards get labelSmall and every other size labelMedium; longer text is cut to one line
    // with an ellipsis.
    TextComponent(
        model = TextModel(
            text = text,
            color = MNTheme.colors.textLink,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        ),
        style = style.resolveTypographySubtitle(),
        modifier = modifier,
    )
}
