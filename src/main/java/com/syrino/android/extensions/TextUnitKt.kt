/*
 * Converts a Compose text unit to pixels using the current density and, for em values, the current
 * text style's font size.
 */
package com.syrino.android.extensions

import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.sp

import timber.log.Timber

@Composable
fun TextUnit.toPx(): Float {
    val density = LocalDensity.current
    // For example, 1.5em under a 16sp text style becomes 24sp before the density converts it; an
    // unspecified type logs a warning and gives 0f.
    return when (type) {
        TextUnitType.Sp -> with(density) { value.sp.toPx() }
        // An em is relative to the font size of the text around it
        TextUnitType.Em -> with(density) { (value * LocalTextStyle.current.fontSize.value).sp.toPx() }
        else -> {
            Timber.w("Unsupported TextUnitType: ${this}")
            0f
        }
    }
}
