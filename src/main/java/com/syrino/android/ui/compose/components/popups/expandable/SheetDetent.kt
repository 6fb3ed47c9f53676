package com.syrino.android.ui.compose.components.popups.expandable

/**
 * Resting positions of an expandable popup, from closed to fully open.
 */
enum class SheetDetent
{
    HIDDEN,
    PARTIAL,
    EXPANDED,
}
