package com.syrino.android.features.feed.compose.cards.postcard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme

/** Width of the line drawn under each post card. */
val BottomBorderWidth = 1.dp

/**
 * Frame of a post card in the feed: header, content and footer stacked in a column, with a border
 * line along the bottom edge. The line is drawn inside the bounds, raised by half its width.
 */
@Composable
fun PostCardShell(
    header: @Composable () -> Unit,
    content: @Composable () -> Unit,
    footer: @Composable () -> Unit,
    modifier: Modifier = Modifier,
)
{
    val borderColor = MNTheme.colors.border
    Column(
        modifier = modifier
            .fillMaxWidth()
            .drawBehind {
                val strokeWidth = BottomBorderWidth.toPx()
                val y = size.height - strokeWidth / 2f
                drawLine(borderColor, Offset(0f, y), Offset(size.width, y), strokeWidth)
            },
    ) {
        header()
        content()
        footer()
    }
}
