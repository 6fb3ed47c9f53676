/*
 * Holds a fixed scale of corner radii in dp plus a pill shape, and shares a default set through a
 * static composition local.
 */
package com.syrino.android.app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The circle shape uses 50 percent, not dp, so its corners span half the shorter side and the ends
 * come out fully round.
 */
data class MNRadii(
    val none: Dp = 0.dp,
    val xSmall: Dp = 2.dp,
    val small: Dp = 4.dp,
    val medium: Dp = 8.dp,
    val large: Dp = 12.dp,
    val xLarge: Dp = 16.dp,
    val xxLarge: Dp = 24.dp,
    val xxxLarge: Dp = 32.dp,
    val circle: RoundedCornerShape = RoundedCornerShape(50),
)

val LocalMNRadii = staticCompositionLocalOf { MNRadii() }
