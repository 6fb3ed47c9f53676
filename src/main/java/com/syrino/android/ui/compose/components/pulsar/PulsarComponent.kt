package com.syrino.android.ui.compose.components.pulsar

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.lerp

/**
 * A dot with rings pulsing out of it, to draw the eye to a spot. The rings are spread evenly over
 * one cycle, so with two rings one starts as the other is halfway out; each fades to nothing as
 * it reaches the outer radius.
 */
@Composable
fun Pulsar(
    style: PulsarStyle,
    modifier: Modifier = Modifier,
    model: PulsarModel = PulsarModel(),
) {
    val transition = rememberInfiniteTransition(label = "Pulsar")
    val progress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(style.durationMillis, easing = LinearEasing)),
        label = "PulsarProgress"
    )
    val states = if (model.isPulsing) {
        (0 until style.pulseCount).map { index ->
            val fraction = (progress + index.toFloat() / style.pulseCount) % 1f
            PulsarState(lerp(style.pulsarStartRadius, style.pulsarEndRadius, fraction), 1f - fraction)
        }
    } else {
        emptyList()
    }

    Canvas(modifier = modifier.size(style.pulsarEndRadius * 2)) {
        for ((radius, alpha) in states) {
            drawCircle(color = style.pulsarColor, radius = radius.toPx(), alpha = alpha)
        }
        drawCircle(color = style.pulsarColor, radius = style.pulsarStartRadius.toPx(), alpha = 1.0f)
    }
}
