package com.syrino.android.data.constants

/**
 * Shape of a title header's top corners.
 */
enum class TitleCornerStyle {
    SQUARE_TOP,
    ROUNDED_TOP,
}
