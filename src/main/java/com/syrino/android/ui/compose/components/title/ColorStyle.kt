package com.syrino.android.ui.compose.components.title

/**
 * Colours of a title bar: DEFAULT sits on the surface colour, TRANSPARENT shows what is behind it.
 */
enum class ColorStyle {
    DEFAULT,
    TRANSPARENT,
}
