/*
 * Pairs a Compose colour with a flag saying whether it counts as bright.
 */
package com.syrino.android.features.theme.models

import androidx.compose.ui.graphics.Color

data class ColorWithBrightness(val color: Color, val isBright: Boolean)
