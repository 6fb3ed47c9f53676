package com.syrino.android.ui.compose.components.fab

/**
 * Fill of a floating action button: Primary uses the theme's button colour, Secondary the neutral
 * secondary fill.
 */
enum class FabColorStyle {
    Primary,
    Secondary,
}
