package com.syrino.android.data.constants

/**
 * Sizes of badges, smallest first.
 */
enum class BadgeSize {
    MICRO,
    TINY,
    SMALL,
    MEDIUM,
    LARGE;

    /**
     * The next larger size; LARGE stays LARGE.
     */
    fun getNextSizeUp(): BadgeSize = entries.getOrElse(ordinal + 1) { LARGE }
}
