/*
 * Draws a 32dp-high filled pill holding either a bold count or a small spinner, followed by an
 * optional title. The model controls everything: count picks the text and its color, showSpinner
 * swaps the count for the spinner and fades the title out, and a blank title removes both the
 * title and its spacer.
 */
package com.syrino.android.ui.compose.components.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.spinner.SpinnerComponent
import com.syrino.android.ui.compose.components.spinner.SpinnerSize
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
fun BadgeWithCountComponent(
    model: BadgeWithCountModel,
    modifier: Modifier = Modifier
) {
    // A negative count is shown with a string resource instead of a number
    val badgeString = if (model.count < 0) MNString.fromStringRes(2131954187) else model.count.toString().toMNString()
    // Only counts 0, 1 and 2 get the success color. Counts of 3 or more get the warning color, as
    // do negative ones. So the default count of -1 shows the resource string in warning color, and
    // a count of 5 shows "5" in warning color.
    val textColorProvider = if (model.count in 0..2) {
        MNTheme.colors.textSuccess
    } else {
        MNTheme.colors.textWarning
    }

    // Padding is applied after the background, so the fill covers the horizontal spacing and the
    // content sits inside it.
    Row(
        modifier = modifier
            .height(32.dp)
            .background(
                color = MNTheme.colors.fill,
                shape = MNTheme.shapes.small
            )
            .padding(horizontal = MNTheme.spaces.spacing200, vertical = 0.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The slot is at least 10dp wide and centers its content, whether that is the spinner or
        // the count text.
        Box(
            modifier = Modifier.widthIn(min = 10.dp),
            contentAlignment = Alignment.Center
        ) {
            if (model.showSpinner) {
                SpinnerComponent(spinnerSize = SpinnerSize.SIZE_10)
            } else {
                TextComponent(
                    model = TextModel(
                        text = badgeString,
                        textColor = textColorProvider
                    ),
                    textStyle = MNTheme.typography.labelMedium.copy(
                        style = MNTheme.typography.labelMedium.style.copy(
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    )
                )
            }
        }

        // The spacer is composed together with the title, so no gap trails the count when the
        // title is blank.
        if (model.title.isNotBlank()) {
            Spacer(modifier = Modifier.width(MNTheme.spaces.spacing050))
            TextComponent(
                model = TextModel(
                    text = model.title,
                    textColor = MNTheme.colors.textPrimary
                ),
                textStyle = MNTheme.typography.labelSmall,
                modifier = Modifier.alpha(
                    when (model.showSpinner) {
                        // While the spinner shows, the title is made fully transparent instead of
                        // being removed. It keeps its space, so the pill's width does not change
                        // when loading ends.
                        true -> 0f
                        else -> 1f
                    }
                )
            )
        }
    }
}
