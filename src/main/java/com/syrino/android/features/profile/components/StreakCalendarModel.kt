/*
 * Computes week columns for a streak calendar ending at endDate, using the default locale's first
 * day of week. columnLastDays is computed once per instance and keeps endDate's time of day.
 */
package com.syrino.android.features.profile.components

import com.syrino.android.features.profile.data.StreakData
import java.time.ZonedDateTime
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Locale

data class StreakCalendarModel(
    val columnCount: Int,
    val endDate: ZonedDateTime = ZonedDateTime.now(),
    val streaks: List<StreakData>
) {

    // Last day of each week column, oldest column first
    val columnLastDays: List<ZonedDateTime> by lazy {
        // Adding a day before nextOrSame keeps a week start from mapping to itself. Example,
        // Monday-start weeks, endDate Wednesday the 10th: the start is Monday the 8th, plus one
        // day gives the 9th, the next Monday is the 15th, and minus one gives Sunday the 14th.
        val lastWeekStart = startOfWeek(endDate)
        (columnCount - 1 downTo 0).map { weeksBack ->
            endOfWeek(lastWeekStart.minusWeeks(weeksBack.toLong()).plusDays(1))
        }
    }

    private fun endOfWeek(time: ZonedDateTime): ZonedDateTime {
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        return time.with(TemporalAdjusters.nextOrSame(firstDayOfWeek))
            .minusDays(1)
    }

    private fun startOfWeek(time: ZonedDateTime): ZonedDateTime {
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        return time.with(TemporalAdjusters.previousOrSame(firstDayOfWeek))
    }

}
