/*
 * Draws one skeleton row for the suggestion tray while suggestions load. The circle and the bar
 * are both painted with the single brush passed in, so an animated brush moves across both shapes
 * in step.
 */
package com.syrino.android.features.composer.components.suggestions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

/**
 * Loading row of the suggestions tray: an avatar circle and a name bar, both painted with the
 * given (usually shimmering) brush.
 */
@Composable
fun SuggestionPlaceholder(brush: Brush) {
    // The 12dp gap separates circle and bar, and vertical centring puts the 14dp bar at the middle
    // of the 32dp circle.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clipping comes before the background, so the brush is painted only inside the circle and
        // the square corners stay empty.
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(brush)
        )
        // Inside a Row, the half-width is taken from the room left after the circle and gap, not
        // from the full screen width.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .height(14.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(brush)
        )
    }
}
