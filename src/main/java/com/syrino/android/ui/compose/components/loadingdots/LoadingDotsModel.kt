package com.syrino.android.ui.compose.components.loadingdots

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Colour and size of the loading dots; null takes the theme's muted icon colour and 8dp.
 */
data class LoadingDotsModel(
    val dotColor: Color? = null,
    val dotSize: Dp? = null,
)
