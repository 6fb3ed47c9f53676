package com.syrino.android.ui.compose.components.attribution

/**
 * Date information for the subtitle row.
 *
 * @property iso8601 ISO 8601 formatted date string
 * @property format How to format the date
 */
data class DateInfo(
    val iso8601: String,
    val format: DateFormat,
)
