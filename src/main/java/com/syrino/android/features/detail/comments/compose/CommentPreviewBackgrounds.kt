package com.syrino.android.features.detail.comments.compose

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Backdrops for the ON_IMAGE previews: dark gradients standing in for a photo behind the content,
 * so contrast is judged against something like the image the style is named for.
 */
val previewBrush: Brush = Brush.verticalGradient(listOf(Color(0xFF4A6B8A), Color(0xFF1C2733)))

/** Backdrop of a previewed comment thread drawn over an image. */
val threadBackground: Brush = Brush.linearGradient(listOf(Color(0xFF5B4A7A), Color(0xFF20283A)))
