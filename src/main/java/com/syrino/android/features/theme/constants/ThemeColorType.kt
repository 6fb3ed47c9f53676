package com.syrino.android.features.theme.constants

/**
 * The theme colors a network sets.
 */
enum class ThemeColorType
{
    HEADER,
    BUTTON,
    LINK,
}
