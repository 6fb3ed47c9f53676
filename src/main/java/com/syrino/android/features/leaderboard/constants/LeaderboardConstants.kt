package com.syrino.android.features.leaderboard.constants

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Sizes and thresholds for the leaderboard screens. For example, a 0.40 gradient fraction on an
 * 800dp-tall screen gives a 320dp gradient.
 */
object LeaderboardConstants {
    /**
     * Gradient background height as fraction of screen height
     */
    const val GRADIENT_BACKGROUND_HEIGHT_FRACTION = 0.40f

    /**
     * Minimum entries required to show a leaderboard page
     */
    const val MIN_ENTRIES_FOR_LEADERBOARD = 3

    /**
     * Number of entries shown on podium
     */
    const val PODIUM_ENTRY_COUNT = 3

    /**
     * Height of list item in rankings below podium
     */
    val LEADERBOARD_LIST_ITEM_HEIGHT = 72.dp

    /**
     * Height of list divider
     */
    val LEADERBOARD_DIVIDER_HEIGHT = 1.dp

    /**
     * Default dominant color used in previews
     */
    val DEFAULT_PREVIEW_DOMINANT_COLOR = Color(0xFF6B4EFF)
}
