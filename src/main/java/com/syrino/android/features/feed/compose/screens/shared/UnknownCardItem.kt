/*
 * Draws a fallback card for an UnsupportedItem: a full-width rounded box, outlined and tinted in
 * one color, with two centered lines naming the raw type and the id.
 */
package com.syrino.android.features.feed.compose.screens.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTheme

/**
 * Renders an unrecognized card type with a warning border, tinted background,
 * and warning text.
 */
@Composable
fun UnknownCardItem(
    item: FeedItemUiModel.UnsupportedItem,
    modifier: Modifier = Modifier
) {
    val sirenColor = Color(0xFFFF6B00)
    // Same RGB as sirenColor with alpha 0x1A, about 10% opacity, giving a faint fill.
    val bgColor = Color(0x1AFF6B00)
    // A blank rawType, such as "" or "  ", drops the suffix, while "poll" gives "Unsupported card
    // type: poll".
    val messageText = if (item.rawType.isNotBlank()) "Unsupported card type: ${item.rawType}" else "Unsupported card type"

    // Order matters: the first padding is margin outside the border, border and background share
    // one shape, and the last padding insets content 12dp.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .border(1.dp, sirenColor, RoundedCornerShape(MNTheme.radii.medium))
            .background(bgColor, RoundedCornerShape(MNTheme.radii.medium))
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = messageText,
            color = sirenColor,
            style = MNTheme.typography.labelSmallBold.style
        )
        // Shows the id so the unsupported item can still be told apart.
        Text(
            text = "Card ID: ${item.id}",
            color = sirenColor,
            style = MNTheme.typography.labelSmall.style
        )
    }
}
