package com.syrino.android.ui.compose.components.attribution

/**
 * How the subtitle shows a date: RELATIVE as time since it ("2 hours ago"), ABSOLUTE as the date.
 */
enum class DateFormat {
    RELATIVE,
    ABSOLUTE,
}
