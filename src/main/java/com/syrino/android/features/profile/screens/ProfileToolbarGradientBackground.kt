/*
 * Builds a vertical gradient background modifier for the profile toolbar. It is transparent at the
 * top, reaches the full background colour at the gradient height, then fades toward a copy whose
 * alpha scales with scrollFraction.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState
import kotlin.math.max

internal class ProfileToolbarGradientBackground(
    private val backgroundColor: Color,
    private val toolbarState: CollapsingToolbarLayoutState,
    private val gradientHeightDp: Int,
    private val scrollFraction: MutableFloatState,
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val gradientHeightPx = with(LocalDensity.current) { gradientHeightDp.dp.toPx() }
        // The +1 keeps the middle stop below 1 so the stops stay ordered. For example, 100dp at
        // density 2 is 200px; a toolbar height of 800 puts the middle at 0.25, while a height of
        // 150 gives 200/201.
        val maxScrollPx = max(toolbarState.toolbarState.height, gradientHeightPx + 1f)
        val gradientMiddle = gradientHeightPx / maxScrollPx
        val transparentBg = backgroundColor.copy(alpha = scrollFraction.floatValue * backgroundColor.alpha)
        return modifier.background(
            Brush.verticalGradient(
                0f to Color.Transparent,
                gradientMiddle to backgroundColor,
                1f to transparentBg,
            )
        )
    }
}
