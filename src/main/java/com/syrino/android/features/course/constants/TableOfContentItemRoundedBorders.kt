package com.syrino.android.features.course.constants

/**
 * Which ends of a table of contents card are rounded: none, the top, the bottom or both (a
 * standalone card).
 */
enum class TableOfContentItemRoundedBorders {
    NONE,
    TOP,
    BOTTOM,
    BOTH
}
