package com.syrino.android.ui.compose.components.attribution

/**
 * What the attribution's subtitle row shows: the space and/or date, the role or segment, or
 * nothing.
 */
enum class SubtitleMode {
    SPACE_DATE,
    ROLE,
    NONE,
}
