/*
 * Lays out the model's avatars in a single top-aligned row, overlapping each one onto the previous
 * one with negative spacing taken from the style. Each avatar is drawn in its own offscreen layer.
 * After its image content, every avatar except the last gets drawAvatarBackground with the shared
 * gradient, unhighlighted.
 */
package com.syrino.android.ui.compose.components.avatar.stack

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.times

import com.syrino.android.ui.compose.components.image.ImageComponent

/**
 * Seven-stop vertical gradient that every non-last avatar passes to drawAvatarBackground.
 */
internal val avatarGradientBrush = Brush.verticalGradient(
    listOf(
        Color(0xFFFF0000),
        Color(0xFFFF7F00),
        Color(0xFFFFFF00),
        Color(0xFF00FF00),
        Color(0xFF0000FF),
        Color(0xFF4B0082),
        Color(0xFF9400D3),
    )
)

/**
 * StaticAvatarStackComponent renders the avatar stack without animation.
 */
@Composable
internal fun StaticAvatarStackComponent(
    model: AvatarStackModel,
    style: AvatarStackStyle,
    modifier: Modifier = Modifier
) {
    val outerDiameter = style.size.diameter
    // The value is negative so that spacedBy overlaps the items: with a multiplier of 0.25 and a
    // 40.dp diameter, each avatar starts 10.dp before the previous one ends.
    val offsetForeground = -(style.spacing.multiplier * outerDiameter)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(offsetForeground),
        verticalAlignment = Alignment.Top,
    ) {
        model.avatarItems.forEachIndexed { index, item ->
            val isLast = index == model.avatarItems.size - 1
            // Each slot is the diameter plus a border on both sides, for example 40.dp + 2 × 2.dp
            // = 44.dp. The offscreen layer keeps anything drawn after the content composited
            // against this avatar alone.
            ImageComponent(
                model = item.imageModel,
                modifier = Modifier
                    .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                    .drawWithContent {
                        drawContent()

                        // The last avatar is drawn after its siblings, so it sits on top, and it
                        // gets no background pass.
                        if (!isLast) {
                            drawAvatarBackground(
                                style = style,
                                isHighlighted = false,
                                gradient = avatarGradientBrush
                            )
                        }
                    }
                    .size(style.size.borderSize * 2 + style.size.diameter),
            )
        }
    }
}
