/*
 * Builds a bordered Compose card with the event title on the first line and, beneath it, a date
 * and time label derived from an ISO-8601 string. The label is computed during composition before
 * the layout is built. An empty label (blank input or a failed parse) removes the second line, so
 * the card shows only the title.
 */
package com.syrino.android.features.live.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.parseAsISO8601
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.bouncycastle.math.ec.c_2
import qc.StringFormatter
import timber.log.Timber

/**
 * The outer horizontal inset is applied before the border, so the border sits inside the container
 * edge; the inner 12.dp padding then spaces the text from the border.
 */
private val horizontalPadding = 20.dp

/**
 * Bordered event link card showing the event title and, when available, its date and time.
 *
 * Both lines sit in the same padded column, so their left edges align.
 *
 * @param eventTitle Event title. Blank renders an empty line.
 * @param eventInstanceAt ISO-8601 instance timestamp. Blank or unparseable values
 *   omit the second line; parse failures are logged via Timber.
 */
@Composable
fun EventLinkCard(
    eventTitle: String,
    eventInstanceAt: String,
    modifier: Modifier = Modifier,
) {
    // Blank input returns an empty label without trying to parse, so events that have no time log
    // no warning.
    val secondLine = if (eventInstanceAt.isBlank()) ""
    else try {
        // The parse gets the system default zone, and ZonedDateTime.now() also uses the system
        // default zone, so "today" means the device's calendar day.
        val zone = ZoneId.systemDefault()
        val instant = eventInstanceAt.parseAsISO8601(zone)
        val now = ZonedDateTime.now()
        // Only calendar dates are compared. For example, an event at 23:30 yesterday viewed at
        // 00:10 today gets the month-day form, and so does any event tomorrow.
        val sameDay = instant.toLocalDate() == now.toLocalDate()
        // The pattern "h:mma" gives something like "3:05PM", which is lowercased to "3:05pm"; the
        // AM/PM text comes from the default locale.
        val time = instant
            .format(DateTimeFormatter.ofPattern("h:mma", Locale.getDefault()))
            .lowercase(Locale.getDefault())
        // The same day gives "Today • 3:05pm"; any other day uses "MMM d", giving for example "Mar
        // 7 • 3:05pm".
        if (sameDay) "Today • $time"
        else instant.format(DateTimeFormatter.ofPattern("MMM d", Locale.getDefault())) +
            " • $time"
    } catch (e: Exception) {
        // Any exception from parsing or formatting ends here, and the empty label hides the second
        // line instead of failing composition.
        Timber.w(e, "Failed to parse ISO-8601 event date; returning empty label")
        ""
    }

    // The modifier order matters: outer padding, then border, then inner padding. Reordering them
    // would move the border against the container edge or tight around the text.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding, vertical = 8.dp)
            .border(
                2.dp,
                MNTheme.colors.border,
                RoundedCornerShape(MNTheme.radii.medium),
            )
            .padding(horizontal = 12.dp, vertical = 13.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TextComponent(
            model = TextModel(
                text = MNString.fromString(eventTitle),
                color = StringFormatter.titleTextColor(MNTheme, currentComposer, 6),
            ),
            style = MNTheme.typography.body,
        )
        // This check matches the empty fallbacks above, so a missing or unparseable time adds no
        // empty row.
        if (secondLine.isNotBlank()) {
            TextComponent(
                model = TextModel(
                    text = secondLine.toMNString(),
                    color = c_2.i(MNTheme, currentComposer, 6),
                ),
                style = MNTheme.typography.bodySmall,
            )
        }
    }
}
