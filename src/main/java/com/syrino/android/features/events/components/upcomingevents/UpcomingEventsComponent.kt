/*
 * Renders a rounded card of upcoming events: a header row with a title and a see-all label, then a
 * horizontally scrolling row of square date tiles. UpcomingEventsComponent reads everything from
 * an UpcomingEventsModel and hands the pieces to HeaderRow and DateTilesRow. DateTilesRow builds
 * one UpcomingEventDateTile per date. Click callbacks are optional throughout, and a null callback
 * is passed down as null rather than replaced with a no-op, so each child decides whether its area
 * gets click handling. All colours, spacings and text styles come from MNTheme through the
 * with(MNTheme) receiver.
 */
package com.syrino.android.features.events.components.upcomingevents

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.extensions.conditional
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import java.time.ZonedDateTime

private val cardCornerRadius = 16.dp
private val dateTileMinSize = 49.dp
private val dateTileCornerRadius = 8.dp

@Composable
fun UpcomingEventsComponent(
    model: UpcomingEventsModel,
    modifier: Modifier = Modifier,
) = with(MNTheme) {
    // Modifier order matters here: clip comes before background so the fill follows the rounded
    // corners, and padding comes last so the header and tiles sit inside the border rather than on
    // it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(cardCornerRadius))
            .background(colors.surface)
            .border(1.dp, colors.border, RoundedCornerShape(cardCornerRadius))
            .padding(spaces.spacing200),
        verticalArrangement = Arrangement.spacedBy(spaces.spacing200),
        horizontalAlignment = Alignment.Start,
    ) {
        HeaderRow(
            title = model.title,
            seeAllLabel = model.seeAllLabel,
            onSeeAllClick = model.onSeeAllClick
        )
        // With no dates only the header is shown, and the LazyRow is never composed.
        if (model.eventDates.isNotEmpty()) {
            DateTilesRow(
                dates = model.eventDates,
                onEventClick = model.onEventClick?.let { click -> { date: UpcomingEventDateModel -> click(date.id) } }
            )
        }
    }
}

@Composable
fun DateTilesRow(
    dates: List<UpcomingEventDateModel>,
    onEventClick: ((UpcomingEventDateModel) -> Unit)?
) = with(MNTheme) {
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(spaces.spacing200),
        contentPadding = PaddingValues(horizontal = 0.dp)
    ) {
        items(dates) { date ->
            UpcomingEventDateTile(
                time = date.date,
                onClick = onEventClick?.let { onDateClick ->
                    remember(onDateClick, date) { { onDateClick(date) } }
                },
            )
        }
    }
}

@Composable
fun UpcomingEventDateTile(
    time: ZonedDateTime,
    onClick: (() -> Unit)?,
) = with (MNTheme) {
    // Border and background come before the layout step, so they draw around the squared size it
    // reports rather than the raw content size.
    Column(
        modifier = Modifier
            .testTag("Upcoming Event Date Tile")
            .border(
                width = 1.dp,
                color = colors.border,
                shape = RoundedCornerShape(dateTileCornerRadius)
            )
            .background(
                color = colors.surface,
                shape = RoundedCornerShape(dateTileCornerRadius)
            )
            .sizeIn(
                minWidth = dateTileMinSize,
                minHeight = dateTileMinSize
            )
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)

                // Use the maximum of the width and height to create a perfect square layout
                val squareSize = maxOf(placeable.width, placeable.height)

                // For example, content measuring 60 by 49 pixels gives squareSize 60, x 0 and y 5,
                // so the tile is 60 by 60 with the text centred vertically.
                layout(squareSize, squareSize) {
                    // Center the content within the square
                    val x = (squareSize - placeable.width) / 2
                    // Integer division drops any odd remainder, which can leave the content one
                    // pixel off centre toward the top-left.
                    val y = (squareSize - placeable.height) / 2
                    placeable.placeRelative(x, y)
                }
            }
            .conditional(onClick != null) {
                // This comes after the squaring step, so the click area covers the whole square
                // tile, with the inner padding inside it.
                clickable(onClick = onClick!!)
            }
            .padding(spaces.spacing075),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Day number
        TextComponent(
            model = TextModel(
                text = time.format(DateTimeFormat.Fixed.DAY_OF_MONTH.newFormat).toMNString(),
                color = colors.textPrimary,
            ),
            style = typography.headingExtraLarge
        )

        // Month name (abbreviated)
        TextComponent(
            model = TextModel(
                text = time.format(DateTimeFormat.Fixed.MONTH_SHORT.newFormat).toMNString().withUpperCase(),
                color = colors.textPrimary,
            ),
            style = typography.labelMedium
        )
    }
}

@Composable
fun HeaderRow(
    title: MNString,
    seeAllLabel: MNString,
    onSeeAllClick: (() -> Unit)?,
) = with(MNTheme) {
    // SpaceBetween pins the title to the start and the see-all label to the end, whatever their
    // lengths.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextComponent(
            model = TextModel(text = title, color = colors.textPrimary),
            style = typography.labelLargeBold
        )

        TextComponent(
            model = TextModel(text = seeAllLabel, color = colors.textPrimary),
            style = typography.labelMedium,
            modifier = Modifier.conditional(onSeeAllClick != null) {
                clickable(onClick = onSeeAllClick!!)
            }
        )
    }
}
