package com.syrino.android.data.constants

/**
 * How a badge is drawn: a filled background, or an outline only.
 */
enum class BadgeStyle
{
    FILLED,
    BORDER
}
