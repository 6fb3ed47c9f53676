package com.syrino.android.data.constants

/**
 * Color scheme of a title bar and its gutters.
 */
enum class TitleColorStyle {
    DEFAULT,
    DEFAULT_ON_IMAGE,
    DEFAULT_DEBUG,
    THEME,
    THEME_BUTTON,
}
