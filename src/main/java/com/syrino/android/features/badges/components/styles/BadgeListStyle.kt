package com.syrino.android.features.badges.components.styles

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp

/**
 * Spacing and shape of a badge list: the gap between badges, and each badge item's padding and
 * corner radius.
 */
interface BadgeListStyle {
    val itemSpacing: Dp
    val badgeItemPadding: PaddingValues
    val badgeItemCornerRadius: Dp
}
