package com.syrino.android.features.content.shared

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.ui.compose.shimmerBrush

/**
 * Fills the element with the app's animated loading shimmer (ShimmerSkeleton's placeholder bars).
 */
@Composable
fun Modifier.shimmerBox(): Modifier = background(brush = shimmerBrush())
