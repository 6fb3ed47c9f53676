/*
 * Animates a row of three dots whose opacity pulses in a staggered wave. One infinite transition
 * drives a reversing fade per dot, each started later by a fixed offset, and the model's nullable
 * colour and size fall back to theme defaults.
 */
package com.syrino.android.ui.compose.components.loadingdots

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTheme

/**
 * Also divides the pulse into per-dot start offsets, so changing it respaces the wave.
 */
private const val DOT_COUNT = 3
/**
 * Duration of one fade direction; with reverse repeat a full fade up and back takes 1200ms.
 */
private const val PULSE_MILLIS = 600

/**
 * Three dots that fade in and out one after another while something loads.
 */
@Composable
fun LoadingDotsComponent(
    model: LoadingDotsModel,
    modifier: Modifier = Modifier,
)
{
    // A null colour falls back to the theme's muted icon colour.
    val color = model.dotColor ?: MNTheme.colors.iconMuted
    // A null size falls back to 8dp.
    val size = model.dotSize ?: 8.dp
    // One transition drives every dot, so all of them share the same clock.
    val transition = rememberInfiniteTransition(label = "LoadingDots")
    // Gaps are half the dot size: at 8dp the gaps are 4dp and the row is 3 × 8 + 2 × 4 = 32dp
    // wide.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(size / 2),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Offsets are computed as index × 600 / 3, multiplying before the integer divide, giving
        // 0, 200 and 400ms.
        repeat(DOT_COUNT) { index ->
            // Each dot starts a third of a pulse after the one before it.
            val alpha by transition.animateFloat(
                initialValue = 0.3f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(PULSE_MILLIS),
                    repeatMode = RepeatMode.Reverse,
                    initialStartOffset = StartOffset(index * PULSE_MILLIS / DOT_COUNT),
                ),
                label = "LoadingDot$index",
            )
            // Alpha runs between 0.3 and 1, so a dot dims but never fully disappears.
            Box(
                modifier = Modifier
                    .size(size)
                    .alpha(alpha)
                    .background(color, CircleShape),
            )
        }
    }
}
