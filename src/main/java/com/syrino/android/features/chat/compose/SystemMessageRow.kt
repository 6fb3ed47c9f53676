/*
 * Shows a system notice in the chat as a full-width column that holds one centered line of small,
 * secondary-colored text. The raw string is wrapped with MNString.fromString and passed with html
 * = true, so TextComponent reads it as markup rather than plain text.
 */
package com.syrino.android.features.chat.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * System message row - centered, small text rendered from HTML.
 */
@Composable
fun SystemMessageRow(
    htmlText: String,
    modifier: Modifier = Modifier
) {
    // fillMaxWidth lets CenterHorizontally center the text across the whole row. Without it, the
    // column would shrink to fit the text.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = MNTheme.spaces.spacing250,
                vertical = MNTheme.spaces.spacing150
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextComponent(
            model = TextModel(
                text = MNString.fromString(htmlText),
                color = MNTheme.colors.textSecondary,
                html = true
            ),
            typography = MNTheme.typography.labelSmall
        )
    }
}
