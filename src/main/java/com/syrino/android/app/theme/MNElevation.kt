/*
 * Five elevation steps that double after low (2, 4, 8, 16 dp); MNTheme provides a fresh default
 * instance through LocalMNElevation.
 */
package com.syrino.android.app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Shadow elevations, from flat to the highest popup.
 */
data class MNElevation(
    val none: Dp = 0.dp,
    val low: Dp = 2.dp,
    val medium: Dp = 4.dp,
    val high: Dp = 8.dp,
    val highest: Dp = 16.dp,
)

val LocalMNElevation = staticCompositionLocalOf { MNElevation() }
