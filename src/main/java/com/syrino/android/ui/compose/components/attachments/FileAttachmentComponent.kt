/*
 * Draws a file attachment in Compose: a flat Card holding a Row of the file icon and a Column of
 * two TextComponents, with every metric and text style taken from the FileAttachmentSize inside
 * the given FileAttachmentStyle and the content from a FileAttachmentModel.
 * previewFileAttachmentModel supplies fixed sample text and colour for previews.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * A bordered card with the tinted file icon, the file name (up to two lines) and an upper-case
 * subtitle line, at least the size's minimum width. fillWidth (or a size that asks for it)
 * stretches the card to the width it is given.
 */
@Composable
fun FileAttachmentComponent(
    model: FileAttachmentModel,
    modifier: Modifier = Modifier,
    style: FileAttachmentStyle,
    fillWidth: Boolean = false,
) {
    // fillMaxWidth is applied before widthIn, so a stretched card still keeps the minimum. For
    // example, Small without fillWidth keeps the caller's width but is at least 200.dp, while
    // Large stretches whether or not fillWidth is set. The 1.dp theme border with zero elevation
    // gives a flat outlined card.
    Card(
        modifier = (if (fillWidth || style.size.fillMaxWidth) modifier.fillMaxWidth() else modifier)
            .widthIn(min = style.size.minWidth),
        shape = RoundedCornerShape(style.size.cornerRadius),
        backgroundColor = MNTheme.colors.fill,
        border = BorderStroke(1.dp, MNTheme.colors.border),
        elevation = 0.dp,
    ) {
        // The same size padding is used here and again on the Column below. With Medium's 8.dp,
        // the icon sits 8.dp from the card edge, the text 8.dp from the icon and 16.dp from the
        // card's end.
        Row(
            modifier = Modifier.padding(style.size.padding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Tinted with the model's textColor, the same colour as the title, so the icon and the
            // name match.
            Image(
                painter = painterResource(id = R.drawable.ic_document),
                contentDescription = "",
                modifier = Modifier.size(style.size.iconSize),
                colorFilter = ColorFilter.tint(model.textColor),
            )
            Column(
                modifier = Modifier.padding(style.size.padding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                TextComponent(
                    model = TextModel(
                        text = model.title,
                        color = model.textColor,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    ),
                    style = style.size.filenameTextStyle,
                )
                // Only the subtitle ignores the model colour and uses the theme's secondary text
                // colour. It is upper-cased through withUpperCase on the MNString before display.
                TextComponent(
                    model = TextModel(
                        text = model.subtitle.withUpperCase(),
                        color = MNTheme.colors.textSecondary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    ),
                    style = style.size.subtitleTextStyle,
                )
            }
        }
    }
}

/**
 * A sample file attachment for previews.
 */
fun previewFileAttachmentModel(): FileAttachmentModel = FileAttachmentModel(
    title = MNString.fromString("Quarterly report.pdf"),
    subtitle = MNString.fromString("Tap to download"),
    textColor = Color(0xFF506CF0),
)
