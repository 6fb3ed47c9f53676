/*
 * Draws the loading placeholder for a leaderboard as a fixed number of rounded shimmer rows in a
 * padded column. LeaderboardLoadingShimmer only repeats ShimmerBox with the theme's surface
 * colour, and each box stacks that colour under the animated shimmerBrush.
 */
package com.syrino.android.features.leaderboard.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.shimmerBrush
import androidx.compose.runtime.internal.composableLambdaInstance

internal val loadingShimmerContent = composableLambdaInstance(1106942751, false) { composer: Composer, changed: Int ->
  if (changed and 0b0001 != 0b0000 && composer.skipping) {
    composer.skipToGroupEnd()
  }
}

/**
 * Height and count are fixed, so the placeholder is 6 × 56 dp plus five spacing150 gaps and the
 * column padding, however many entries later load.
 */
private val shimmerRowHeight = 56.dp
private const val SHIMMER_ROW_COUNT = 6

/**
 * Placeholder of a leaderboard while it loads: a column of shimmering rows, each as tall as one
 * entry.
 */
@Composable
fun LeaderboardLoadingShimmer(modifier: Modifier = Modifier) = with(MNTheme) {
    Column(
        modifier = modifier.fillMaxWidth().padding(spaces.spacing200),
        verticalArrangement = Arrangement.spacedBy(spaces.spacing150),
    ) {
        repeat(SHIMMER_ROW_COUNT) { ShimmerBox(colors.surface) }
    }
}

/** One shimmering row on a [color] ground. */
@Composable
@JvmName("ShimmerBox")
fun ShimmerBox(color: Color) {
    // clip comes before both backgrounds so the solid colour and the brush share the 8 dp corners;
    // the brush is drawn second, on top of the colour.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(shimmerRowHeight)
            .clip(RoundedCornerShape(8.dp))
            .background(color)
            .background(shimmerBrush())
    )
}
