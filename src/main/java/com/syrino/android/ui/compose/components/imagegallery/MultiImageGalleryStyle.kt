/*
 * Gives three preset tile sizes, each a fixed image height with a minimum and maximum width.
 * Corner radius, spacing and padding are the same for every preset.
 */
package com.syrino.android.ui.compose.components.imagegallery

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class MultiImageGalleryStyle(
    val imageHeight: Dp,
    val minWidth: Dp,
    val maxWidth: Dp
) {
    DEFAULT(
        imageHeight = 200.dp,
        minWidth = 135.dp, // Roughly 200 * 0.675
        maxWidth = 300.dp   // 1.5x height
    ),
    COMPACT(
        imageHeight = 120.dp,
        minWidth = 80.dp,
        maxWidth = 180.dp
    ),
    /**
     * Keeps DEFAULT's proportions exactly: 240 × 0.675 is 162, and 240 × 1.5 is 360.
     */
    LARGE(
        imageHeight = 240.dp,
        minWidth = 162.dp,
        maxWidth = 360.dp
    );

    val cornerRadius: @Composable () -> Dp = { 8.dp }
    val imageSpacing: @Composable () -> Dp = { 4.dp }
    val horizontalPadding: Dp = 0.dp
}
