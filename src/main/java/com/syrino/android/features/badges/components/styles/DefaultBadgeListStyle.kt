/*
 * Supplies fixed badge list sizes: 4 dp between items, 16 dp horizontal and 12 dp vertical item
 * padding, and 8 dp corners.
 */
package com.syrino.android.features.badges.components.styles

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class DefaultBadgeListStyle : BadgeListStyle {
    override val itemSpacing: Dp = 4.dp
    override val badgeItemPadding: PaddingValues = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
    override val badgeItemCornerRadius: Dp = 8.dp
}
