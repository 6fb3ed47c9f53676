/*
 * Draws a full-width card that stacks the caller's content in a column, clips it to the given
 * shape, fills it with the background colour and insets it by the padding.
 */
package eldenex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag

@Composable
internal fun EldeNexCardContent(
    modifier: Modifier,
    shape: Shape,
    background: Color,
    contentPadding: PaddingValues,
    horizontalAlignment: Alignment.Horizontal,
    content: @Composable () -> Unit,
) {
    // Modifier order matters here. Clip runs before background, so the fill follows the shape, and
    // padding comes after background, so the inset area is still painted. The test tag lets UI
    // tests find the card.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(color = background)
            .padding(contentPadding)
            .testTag("Themed Content Card"),
        contentAlignment = Alignment.TopStart,
    ) {
        // The column fills the padded width, so horizontalAlignment places children across the
        // whole card rather than just the widest child.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = horizontalAlignment,
        ) {
            content()
        }
    }
}
