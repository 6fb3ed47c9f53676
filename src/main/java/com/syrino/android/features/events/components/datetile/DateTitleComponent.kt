/*
 * Draws an event date tile as a centered column, with the day of month above the uppercased short
 * month name. Colors come from a DateTileStyle, and minimum size and text styles come from a
 * DateTileSize. The second overload picks the style from the RSVP answer and the date, then
 * delegates to the first.
 */
package com.syrino.android.features.events.components.datetile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.extensions.conditional
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import java.time.ZonedDateTime

/** A date tile which displays the month name and the day of the month */
@Composable
fun DateTileComponent(
  date: ZonedDateTime,
  style: DateTileStyle,
  size: DateTileSize,
  modifier: Modifier = Modifier
) {
  // A border or background is added only when the style supplies that color. So FILLED and GREY
  // get no border, and BORDER gets no fill. Both use the same 2.dp rounded shape.
  Column(
    modifier = modifier
      .conditional(
        style.borderColor != null,
        modifier = { border(1.dp, style.borderColor!!(), shape = RoundedCornerShape(2.dp)) },
      )
      .conditional(
        style.backgroundColor != null,
        modifier = { background(style.backgroundColor!!(), shape = RoundedCornerShape(2.dp)) },
      )
      .sizeIn(
        minWidth = size.minSize,
        minHeight = size.minSize,
      )
      .layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)

        // The content is measured with the incoming constraints and placed at the origin. The tile
        // reports exactly the measured size.
        layout(placeable.width, placeable.height) {
          placeable.place(0, 0)
        }
      }
      .semantics {
        testTag = "DateTileComponent"
      },
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // Both lines use the style's text color; only the text style varies with size. Every
    // DateTileSize gives day and month the same style.
    TextComponent(
      model = TextModel(
        text = date.format(DateTimeFormat.Fixed.DAY_OF_MONTH.newFormat).toMNString(), // Day number
        color = style.textColor()
      ),
      textStyle = size.dayTextStyle(),
    )
    TextComponent(
      model = TextModel(
        text = date.format(DateTimeFormat.Fixed.MONTH_SHORT.newFormat).toMNString().withUpperCase(), // Month name
        color = style.textColor()
      ),
      textStyle = size.monthTextStyle(),
    )
  }
}

/** A date tile which displays the month name and the day of the month */
@Composable
fun DateTileComponent(
  date: ZonedDateTime,
  rsvpResponse: RsvpResponse,
  size: DateTileSize,
  modifier: Modifier = Modifier
) {
  DateTileComponent(
    date = date,
    style = when (rsvpResponse) {
      // Only a YES for a date already past gets the filled tile. For example, a YES event
      // yesterday is FILLED and one tomorrow is BORDER, while NO, MAYBE and NONE are always
      // BORDER.
      RsvpResponse.YES -> if (date.isBefore(ZonedDateTime.now())) DateTileStyle.FILLED else DateTileStyle.BORDER
      RsvpResponse.NO -> DateTileStyle.BORDER
      RsvpResponse.MAYBE -> DateTileStyle.BORDER
      RsvpResponse.NONE -> DateTileStyle.BORDER
    },
    size = size,
    modifier = modifier
  )
}
