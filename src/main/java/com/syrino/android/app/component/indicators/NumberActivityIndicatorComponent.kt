/*
 * Draws a small themed badge for an activity count, either as a plain dot or as a number in a
 * pill. NumberActivityIndicator clamps and formats the count, picks theme colors and one shared
 * pill shape, and then builds the dot itself or passes the text and per-size dimensions to
 * NumberIndicatorContent. NumberIndicatorContent applies size, clip, background and an optional
 * border, then centers one line of text. Both paths set the semantics test tag to the background
 * color's string form.
 */
package com.syrino.android.app.component.indicators

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
fun NumberActivityIndicator(
    count: Int,
    modifier: Modifier = Modifier,
    type: ActivityIndicatorType = ActivityIndicatorType.Number,
    hasBorder: Boolean = false,
    maxCount: Int = 999,
) {
    // Negative counts are shown as zero, so -3 becomes 0.
    val displayCount = count.coerceAtLeast(0)
    // Counts above maxCount are capped with a plus sign. With the default of 999, a count of 1500
    // shows "999+" while 999 shows "999". The text is built for every type, but Dot never uses it.
    val text = (if (displayCount > maxCount) "$maxCount+" else "$displayCount").toMNString()
    val backgroundColor = MNTheme.colors.fillButtonTheme
    val borderColor = MNTheme.colors.fill
    // A 999.dp corner radius is more than half of any badge size used here, so the corners round
    // fully into a circle or pill.
    val pillShape = RoundedCornerShape(999.dp)

    when (type) {
        ActivityIndicatorType.Dot -> {
            // The dot has a fixed 12.dp size and no text, so the count, maxCount and padding have
            // no effect on it.
            Box(
                modifier = modifier
                    .size(12.dp)
                    .clip(pillShape)
                    .background(backgroundColor)
                    .then(
                        if (hasBorder) {
                            // The border comes after clip and background in the chain, so it is
                            // drawn over the fill and follows the same shape.
                            Modifier.border(1.dp, borderColor, pillShape)
                        } else {
                            Modifier
                        },
                    )
                    .semantics {
                        // Sets the test tag to the background color's string form, as
                        // NumberIndicatorContent also does.
                        testTag = backgroundColor.toString()
                    },
            )
        }

        // The compact variant uses a 16.dp minimum, smaller horizontal padding and label-small
        // text.
        ActivityIndicatorType.NumberCompact -> {
            NumberIndicatorContent(
                text = text,
                modifier = modifier,
                backgroundColor = backgroundColor,
                borderColor = borderColor,
                hasBorder = hasBorder,
                shape = pillShape,
                minWidth = 16.dp,
                minHeight = 16.dp,
                horizontalPadding = MNTheme.spaces.spacing050,
                verticalPadding = MNTheme.spaces.spacing025,
                textStyle = MNTheme.typography.labelSmall.copyWithWeight(FontWeights.SemiBold),
            )
        }

        // The default variant uses a 20.dp minimum, wider horizontal padding and label-medium
        // text.
        ActivityIndicatorType.Number -> {
            NumberIndicatorContent(
                text = text,
                modifier = modifier,
                backgroundColor = backgroundColor,
                borderColor = borderColor,
                hasBorder = hasBorder,
                shape = pillShape,
                minWidth = 20.dp,
                minHeight = 20.dp,
                horizontalPadding = MNTheme.spaces.spacing075,
                verticalPadding = MNTheme.spaces.spacing025,
                textStyle = MNTheme.typography.labelMedium.copyWithWeight(FontWeights.SemiBold),
            )
        }
    }
}

@Composable
fun NumberIndicatorContent(
    text: MNString,
    modifier: Modifier,
    backgroundColor: androidx.compose.ui.graphics.Color,
    borderColor: androidx.compose.ui.graphics.Color,
    hasBorder: Boolean,
    shape: RoundedCornerShape,
    minWidth: androidx.compose.ui.unit.Dp,
    minHeight: androidx.compose.ui.unit.Dp,
    horizontalPadding: androidx.compose.ui.unit.Dp,
    verticalPadding: androidx.compose.ui.unit.Dp,
    textStyle: MNTextStyle,
) {
    // defaultMinSize lets the badge grow for longer text while keeping short text at least
    // minWidth by minHeight. A single digit therefore gives a circle, and "999+" gives a wider
    // pill. Clip comes before background so the fill follows the shape.
    val indicatorModifier = modifier
        .defaultMinSize(minWidth = minWidth, minHeight = minHeight)
        .clip(shape)
        .background(backgroundColor)
        .then(
            if (hasBorder) {
                Modifier.border(1.dp, borderColor, shape)
            } else {
                Modifier
            },
        )

    Box(
        modifier = indicatorModifier.semantics {
            testTag = backgroundColor.toString()
        },
        contentAlignment = Alignment.Center,
    ) {
        // maxLines = 1 stops text like "999+" from wrapping. The padding is inside the box, so it
        // adds to the badge's measured size.
        TextComponent(
            model = TextModel(
                text = text,
                color = MNTheme.colors.textOnButtonTheme,
                maxLines = 1,
            ),
            style = textStyle,
            modifier = Modifier.padding(
                horizontal = horizontalPadding,
                vertical = verticalPadding,
            ),
        )
    }
}
