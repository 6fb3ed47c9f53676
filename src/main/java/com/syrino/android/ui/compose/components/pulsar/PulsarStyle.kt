package com.syrino.android.ui.compose.components.pulsar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Look of a pulsar: a solid dot of [pulsarStartRadius] in [pulsarColor], with rings that grow from
 * the dot out to [pulsarEndRadius] while fading, [pulseCount] at a time, each taking
 * [durationMillis].
 */
open class PulsarStyle(
    val pulsarColor: Color,
    val pulsarStartRadius: Dp = 6.dp,
    val pulsarEndRadius: Dp = 20.dp,
    val pulseCount: Int = 2,
    val durationMillis: Int = 1600,
)

/**
 * The pulsar that points at a new chat feature.
 */
class ChatCoachMarkStyle(color: Color) : PulsarStyle(color)

/**
 * One ring of a pulsar at a moment: its radius and its opacity.
 */
data class PulsarState(
    val radius: Dp,
    val alpha: Float,
)

/**
 * Whether the rings of a pulsar are running; a stopped pulsar shows only its dot.
 */
class PulsarModel(
    val isPulsing: Boolean = true,
)
