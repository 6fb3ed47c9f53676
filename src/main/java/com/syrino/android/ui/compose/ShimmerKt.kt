package com.syrino.android.ui.compose

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors

/**
 * Creates a brush that animates a gradient to simulate a shimmer/loading effect.
 *
 * This function generates a gradient brush whose end point moves over time to
 * create a shimmering effect.
 *
 * @param enabled Whether the shimmer animation should be active. When false,
 *                creates a fully transparent brush.
 * @return A [Brush] with animated shimmer effect or a transparent brush if [enabled] is false.
 */
@Composable
fun shimmerBrush(enabled: Boolean = true): Brush {

    if (enabled) {
        // The three stops go dark, light, dark, so a lighter band sits in the middle of the
        // gradient. Dark mode uses grey3/grey4, and light mode uses grey6/grey7.
        val colors = mutableListOf<Color>()
        if (MNTheme.colors.isDarkMode) {
            colors.add(StaticColors.grey3)
            colors.add(StaticColors.grey4)
            colors.add(StaticColors.grey3)
        } else {
            colors.add(StaticColors.grey6)
            colors.add(StaticColors.grey7)
            colors.add(StaticColors.grey6)
        }

        val transition = rememberInfiniteTransition(label = "Shimmer transition")

        // The end point slides diagonally from 0 to 1000 px over 1500 ms, then jumps back and
        // repeats, which moves the light band.
        val animationState = transition.animateFloat(
            initialValue = 0f,
            targetValue = 1000f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 1500
                ),
                repeatMode = RepeatMode.Restart
            ),
            label = "Shimmer Effect"
        )

        return Brush.linearGradient(
            colors,
            start = Offset.Zero,
            end = Offset(animationState.value, animationState.value)
        )
    } else {
        // Two stops are kept because a gradient needs at least two colors. With equal start and
        // end points, this transparent brush draws nothing.
        val colors = listOf(
            Color.Transparent,
            Color.Transparent
        )
        return Brush.linearGradient(
            colors,
            start = Offset.Zero,
            end = Offset.Zero
        )
    }
}
