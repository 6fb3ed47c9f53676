/*
 * Declares the event list types as plain string constants inside a source-retained annotation
 * class, with DEFAULT equal to UPCOMING. Each type maps to a string resource for display and to
 * one for an empty result. Any other string, such as a misspelled "upcomming", maps to
 * R.string.invalid in both lookups.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringRes
import com.syrino.android.R

@Retention(AnnotationRetention.SOURCE)
annotation class EventListType {
    companion object {
        const val NEARBY = "nearby"
        const val PAST = "past"
        const val UPCOMING = "upcoming"
        const val YOURS = "yours"
        const val DEFAULT = UPCOMING

        @StringRes
        fun getEmptyResultDisplayString(type: String) =
            when (type) {
                NEARBY -> R.string.event_type_display_empty_nearby
                PAST -> R.string.event_type_display_empty_past
                UPCOMING -> R.string.event_type_display_empty_upcoming
                YOURS -> R.string.event_type_display_empty_yours
                else -> R.string.invalid
            }

        @StringRes
        fun getDisplayString(type: String) =
            when (type) {
                NEARBY -> R.string.event_type_display_nearby
                PAST -> R.string.event_type_display_past
                UPCOMING -> R.string.event_type_display_upcoming
                YOURS -> R.string.event_type_display_yours
                else -> R.string.invalid
            }
    }
}
