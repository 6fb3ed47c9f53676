/*
 * Defines a spacing scale as multiples of an 8 dp base and shares a default set through a static
 * composition local.
 */
package com.syrino.android.app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val spacingBase = 8.dp

/**
 * Only spacing100 is a constructor property, so copy(), equals and hashCode consider just that
 * value.
 */
data class MNSpaces(
    val spacing100: Dp = spacingBase,
) {
    // Derived from the fixed base spacing, not from spacing100
    val spacing025: Dp = spacingBase * 0.25f
    /**
     * With the 8 dp base, 0.5f gives 4 dp.
     */
    val spacing050: Dp = spacingBase * 0.5f
    val spacing075: Dp = spacingBase * 0.75f
    val spacing150: Dp = spacingBase * 1.5f
    val spacing200: Dp = spacingBase * 2f
    val spacing250: Dp = spacingBase * 2.5f
    val spacing300: Dp = spacingBase * 3f
    val spacing400: Dp = spacingBase * 4f
    val spacing500: Dp = spacingBase * 5f
    /**
     * 8 dp times 8 gives 64 dp, the largest step.
     */
    val spacing800: Dp = spacingBase * 8f
}

val LocalMNSpaces = staticCompositionLocalOf { MNSpaces() }
