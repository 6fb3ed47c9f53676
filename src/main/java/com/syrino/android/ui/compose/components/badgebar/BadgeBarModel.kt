package com.syrino.android.ui.compose.components.badgebar

/**
 * The badges of a bar, in order, and whether a see-more entry follows the last one.
 */
data class BadgeBarModel(
    val items: List<BadgeBarItemModel>,
    val showSeeMore: Boolean = false,
)
