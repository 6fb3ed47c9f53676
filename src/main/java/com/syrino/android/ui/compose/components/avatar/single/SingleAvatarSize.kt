package com.syrino.android.ui.compose.components.avatar.single

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Metrics of a single avatar: its diameter, the diameter of a status indicator, how far the
 * indicator is pulled in from the bottom-end corner, and the corner radius of the square shape.
 */
enum class SingleAvatarSize(
    val diameter: Dp,
    val indicatorDiameter: Dp,
    val indicatorOffset: Dp,
    val squareCornerRadius: Dp,
) {
    XMICRO(16.dp, 6.dp, 0.dp, 2.dp),
    NANO(20.dp, 6.dp, 0.dp, 4.dp),
    MICRO(24.dp, 8.dp, 0.dp, 4.dp),
    TINY(32.dp, 10.dp, 0.dp, 4.dp),
    SMALL(40.dp, 12.dp, 0.dp, 8.dp),
    MEDIUM(48.dp, 14.dp, 1.dp, 8.dp),
    LARGE(64.dp, 16.dp, 2.dp, 8.dp),
    HUGE(96.dp, 20.dp, 4.dp, 16.dp),
    EXTRA_HUGE(128.dp, 24.dp, 6.dp, 16.dp),
    GIGANTIC(192.dp, 32.dp, 10.dp, 24.dp),
}
