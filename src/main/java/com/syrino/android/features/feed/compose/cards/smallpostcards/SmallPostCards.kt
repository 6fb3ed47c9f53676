/*
 * Draws a full-width feed section with a themed background, a thin line along its top and bottom
 * edges, an optional header row and a horizontally scrolling row of post items. The header appears
 * only when headerTitle is non-blank. Its see-more button appears only when that label is also
 * non-blank, and a click reports the model's id through the actions. Each entry in model.items
 * goes, with the same actions, to SmallPostCardItemDispatcher.
 */
package com.syrino.android.features.feed.compose.cards.smallpostcards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import colors.getStringColor
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleTertiaryButtonStyle
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer250
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * The header and the item row share this horizontal inset, so the title lines up with the first
 * item.
 */
internal val CardHorizontalPadding = 20.dp
internal val CardItemSpacing = 20.dp
internal val CardVerticalPadding = 24.dp
private val BorderWidth = 1.dp

@Composable
fun SmallPostCards(
    model: SmallPostCardsModel,
    actions: SmallPostCardsActions,
    modifier: Modifier = Modifier,
) {
    // The color is read in the composable body, so the draw lambda captures only a plain color
    // value.
    val borderColor = MNTheme.colors.border
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MNTheme.colors.background)
            // Top and bottom border lines
            .drawBehind {
                // drawBehind comes before the vertical padding, so the lines span the full outer
                // height. Each line is centred half a stroke inside its edge so the whole stroke
                // stays within bounds. For example, a 2px stroke drawn at y=1 covers rows 0 to 2.
                val strokeWidth = BorderWidth.toPx()
                drawLine(
                    color = borderColor,
                    start = Offset(0f, strokeWidth / 2f),
                    end = Offset(size.width, strokeWidth / 2f),
                    strokeWidth = strokeWidth
                )
                // This mirrors the top line: it is centred at height minus half a stroke, so it
                // ends flush with the bottom edge.
                drawLine(
                    color = borderColor,
                    start = Offset(0f, size.height - strokeWidth / 2f),
                    end = Offset(size.width, size.height - strokeWidth / 2f),
                    strokeWidth = strokeWidth
                )
            }
            .padding(vertical = CardVerticalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null, empty or whitespace-only title drops the whole header and its spacer. orEmpty
        // below only satisfies the non-null type.
        if (model.headerTitle.isNullOrBlank().not()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = CardHorizontalPadding),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                TextComponent(
                    model = TextModel(
                        text = model.headerTitle.orEmpty().toMNString(),
                        color = MNTheme.getStringColor(),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    ),
                    textStyle = MNTheme.typography.headingSmall
                )

                // The weighted spacer takes the leftover width, which pushes the see-more button
                // to the trailing edge.
                Spacer(modifier = Modifier.weight(1f))

                if (model.headerSeeMoreLabel.isNullOrBlank().not()) {
                    SimpleButtonComponent(
                        model = SimpleButtonModel(
                            label = model.headerSeeMoreLabel.orEmpty(),
                            onClick = { actions.onHeaderSeeMoreClick(model.id) }
                        ),
                        style = SimpleTertiaryButtonStyle(SimpleButtonSize.Small)
                    )
                }
            }

            VerticalSpacer250()
        }

        // contentPadding, unlike modifier padding, lets items scroll to the screen edges while the
        // first and last items rest 20dp inside at the ends.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = CardHorizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(CardItemSpacing),
        ) {
            // No key is supplied, so items are tracked by their position in the list.
            items(items = model.items) { item ->
                SmallPostCardItemDispatcher(item, actions)
            }
        }
    }
}
