/*
 * Renders one Material Text that fills the given width, turning a layout-style horizontal
 * Alignment into the matching TextAlign.
 */
package com.syrino.android.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/**
 * Plain text across the full width, in [font] and [color], its lines aligned to [alignment].
 */
@Composable
fun TextBlock(
    text: String,
    font: TextStyle,
    color: Color,
    alignment: Alignment.Horizontal,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    // Only CenterHorizontally and End get their own TextAlign; Start, or any other
    // Alignment.Horizontal, falls back to TextAlign.Start.
    val textAlign = when (alignment) {
        Alignment.CenterHorizontally -> TextAlign.Center
        Alignment.End -> TextAlign.End
        else -> TextAlign.Start
    }
    // fillMaxWidth is chained after the caller's modifier, so the lines are aligned within the
    // full width rather than within the text's own width.
    Text(
        text = text,
        modifier = modifier.fillMaxWidth(),
        color = color,
        style = font,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = overflow,
    )
}
