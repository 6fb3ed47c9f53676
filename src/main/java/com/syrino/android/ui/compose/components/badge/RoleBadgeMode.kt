package com.syrino.android.ui.compose.components.badge

/**
 * How a role badge is drawn: ICON as a small round icon, CHIP as a labelled chip.
 */
enum class RoleBadgeMode {
    ICON,
    CHIP,
}
