/*
 * Turns the model's streak list into a set of days, computed again only when the model changes.
 * Each column ends on one entry of columnLastDays and shows the seven days up to it. Each cell's
 * colour comes from checking that day against endDate and the streak set. The scroll effect also
 * runs again for each new model, so a new model always lands on the newest week.
 */
package com.syrino.android.features.profile.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import java.time.LocalDate
import java.time.ZonedDateTime

/**
 * The member's daily-visit streaks as a calendar: one column a week (oldest left, scrolled to the
 * newest), one cell a day, filled for days inside a streak. A tap on the calendar runs [onClick].
 */
@Composable
fun StreakCalendarComponent(
    model: StreakCalendarModel,
    listState: LazyListState = rememberLazyListState(),
    onClick: (() -> Unit)? = null,
) {
    // Keyed on the model so the day set isn't rebuilt on every recomposition.
    val streakDays = remember(model) { model.streakDays() }
    val today = model.endDate.toLocalDate()
    LaunchedEffect(model) {
        // The guard matters: on an empty list, size - 1 would be -1.
        if (model.columnLastDays.isNotEmpty()) listState.scrollToItem(model.columnLastDays.size - 1)
    }
    LazyRow(
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        modifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier,
    ) {
        items(model.columnLastDays) { lastDay ->
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Counting down puts the oldest day at the top; a column whose last day is day 14
                // runs from day 8 at the top to day 14 at the bottom.
                for (daysBack in 6 downTo 0) {
                    val day = lastDay.toLocalDate().minusDays(daysBack.toLong())
                    val color = when {
                        // Future days are checked first and drawn as plain surface; any other day
                        // is filled only if it falls in a streak.
                        day.isAfter(today) -> MNTheme.colors.surface
                        day in streakDays -> MNTheme.colors.fillSuccess
                        else -> MNTheme.colors.fillSecondary
                    }
                    Box(Modifier.size(12.dp).clip(RoundedCornerShape(2.dp)).background(color))
                }
            }
        }
    }
}

/** Every day covered by a streak; a streak without an end runs until [StreakCalendarModel.endDate]. */
private fun StreakCalendarModel.streakDays(): Set<LocalDate> {
    // A set makes each cell's membership check a hash lookup.
    val days = HashSet<LocalDate>()
    val last = endDate.toLocalDate()
    for (streak in streaks) {
        // Streaks whose start is blank or can't be parsed are skipped entirely.
        val start = parseDay(streak.startedAt) ?: continue
        // A blank or unparseable end counts as still running up to endDate.
        val end = parseDay(streak.endedAt) ?: last
        var day = start
        // Stops at whichever comes first, the streak's end or endDate. A streak from day 10 to day
        // 12 with endDate on day 11 adds days 10 and 11; a start after the end adds nothing.
        while (!day.isAfter(end) && !day.isAfter(last)) {
            days.add(day)
            day = day.plusDays(1)
        }
    }
    return days
}

/**
 * ZonedDateTime.parse needs an offset or zone in the text, or it throws and null comes back. The
 * day is taken in the text's own offset, not the device's zone.
 */
private fun parseDay(text: String): LocalDate? =
    if (text.isBlank()) null else runCatching { ZonedDateTime.parse(text).toLocalDate() }.getOrNull()
