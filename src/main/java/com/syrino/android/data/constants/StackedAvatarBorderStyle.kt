package com.syrino.android.data.constants

/**
 * Border drawn around each avatar of a stack.
 */
enum class StackedAvatarBorderStyle {
    NONE,
    WHITE,
    THIN,
    GREY_3_THIN,
    PRIMARY,
    ACCENT,
    SURFACE,
    BACKGROUND,
}
