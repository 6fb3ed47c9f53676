/*
 * Draws a fixed-height, bordered card that points to the next lesson, reading everything it shows
 * from a NextLessonModel. A locked lesson gets no click handler and shows a Locked label on the
 * right; an unlocked one calls onNavigate when tapped anywhere on the card. The lesson title line
 * appears only when the model's title has non-blank text.
 */
package com.syrino.android.features.feed.compose.cards.components.coursework

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme

/**
 * Fixed height applied to every NextLessonCard; internal visibility lets other code in the same
 * module read it.
 */
internal val cardHeight = 96.dp

private val cardCornerRadius = 8.dp

/**
 * Next lesson navigation card (exact 96dp height).
 *
 * 1dp border, surface background. The whole card is tappable unless the lesson is locked.
 */
@Composable
fun NextLessonCard(
    model: NextLessonModel,
    modifier: Modifier = Modifier,
) {
    // With a 1dp border and 0dp elevation, only the outline separates the card from its
    // background. The then() call adds an empty Modifier for a locked lesson, which leaves the
    // card without any click target.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .height(cardHeight)
            .then(if (model.isLocked) Modifier else Modifier.clickable(onClick = model.onNavigate)),
        shape = RoundedCornerShape(cardCornerRadius),
        backgroundColor = MNTheme.colors.surface,
        border = BorderStroke(1.dp, MNTheme.colors.border),
        elevation = 0.dp,
    ) {
        // The title column takes weight 1, so it fills whatever width the optional Locked label
        // leaves over, and the label ends up at the right edge.
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Left: title column (weight 1)
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(
                        start = 12.dp,
                        end = 8.dp,
                        top = 8.dp,
                        bottom = 12.dp,
                    ),
            ) {
                Text(
                    text = "Next Lesson",
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // isNotBlank also rejects whitespace-only titles; the spacer sits inside the same
                // check so no 8dp gap is left under the Next Lesson line when there is no title.
                if (model.title.isNotBlank()) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = model.title,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }

            // Right: lock indicator
            if (model.isLocked) {
                // The 8dp horizontal padding keeps the label off both the title column and the
                // card's right border.
                Text(
                    text = "Locked",
                    modifier = Modifier.padding(horizontal = 8.dp),
                )
            }
        }
    }
}
