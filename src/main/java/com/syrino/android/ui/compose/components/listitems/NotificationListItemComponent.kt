/*
 * Draws one notification row from a NotificationListItemModel: a weighted column holds the text
 * and, when present, a relative time, and a fixed dot at the row's end shows unread state. Read
 * state changes both the text colour and the dot's fill, and a tap anywhere on the row runs the
 * model's onClick.
 */
package com.syrino.android.ui.compose.components.listitems

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toRelativeShortTime
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer200
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * A tappable notification row: the text and its time, then a dot while the notification is unread.
 */
@Composable
fun NotificationListItemComponent(
    modifier: Modifier = Modifier,
    model: NotificationListItemModel
) {
    // clickable comes before padding in the chain, so the tap area and its ripple include the
    // padding around the content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = model.onClick)
            .padding(horizontal = MNTheme.spaces.spacing200, vertical = MNTheme.spaces.spacing150),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The column takes all width left after the spacer and dot, so the dot stays at the end
        // however short or long the text is.
        Column(modifier = Modifier.weight(1f)) {
            // Text wraps to at most three lines, then ends in an ellipsis; read rows use the
            // secondary colour and unread rows the primary one.
            TextComponent(
                model = TextModel(
                    text = model.text,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                    color = if (model.isRead) MNTheme.colors.textSecondary else MNTheme.colors.textPrimary
                ),
                style = MNTheme.typography.body
            )
            // A blank time leaves out the second line entirely, so the row shrinks to the text
            // alone.
            if (model.time.isNotBlank()) {
                // The raw server string is turned into a short relative time with the current
                // context each time this composes.
                TextComponent(
                    model = TextModel(
                        text = MNString.fromString(model.time.toRelativeShortTime(LocalContext.current)),
                        color = MNTheme.colors.textSecondary
                    ),
                    style = MNTheme.typography.body
                )
            }
        }
        // Keeps a fixed gap between the text column and the dot.
        HorizontalSpacer200()
        // The dot is always laid out at 8dp and only turns transparent once read, so the text
        // column keeps the same width whether the row is read or not.
        Box(
            modifier = Modifier
                .size(8.dp)
                .background(if (model.isRead) Color.Transparent else MNTheme.colors.theme.buttonColor, CircleShape)
        )
    }
}
