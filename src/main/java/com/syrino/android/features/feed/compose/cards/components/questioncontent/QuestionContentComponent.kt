/*
 * Renders a question card as a rectangular EldeNexCard whose container and content colors come
 * from the model. The card stacks, in order, an optional row of overlapping circular avatars, the
 * centered bold question text and an optional share button. The model alone decides which optional
 * parts appear: a non-empty URL list adds the avatar row, and a non-null click callback adds the
 * button. The private helpers take their colors from composition locals
 * (LocalThemedBackgroundColor, LocalEldeNexColor) rather than from the model.
 */
package com.syrino.android.features.feed.compose.cards.components.questioncontent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.times
import coil.compose.AsyncImage
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.feed.compose.cards.components.eldenex.LocalThemedBackgroundColor
import com.syrino.android.features.feed.compose.cards.components.eldenex.LocalEldeNexColor
import com.syrino.android.features.feed.compose.cards.components.eldenex.EldeNexCard
import com.syrino.android.features.feed.compose.cards.components.eldenex.EldeNexCardModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Displays the question title and optional answerer avatars.
 */
@Composable
fun QuestionContentComponent(
    model: QuestionContentModel,
    modifier: Modifier = Modifier,
) {
    EldeNexCard(
        model = EldeNexCardModel(
            containerColor = model.backgroundColor,
            contentColor = model.contentColor,
        ),
        modifier = modifier.testTag("Question Content"),
        shape = RectangleShape,
        contentPadding = PaddingValues(MNTheme.spaces.spacing250),
    ) {
        if (model.answererAvatarUrls.isNotEmpty()) {
            AnswererAvatarsRow(avatarUrls = model.answererAvatarUrls)
        }

        QuestionText(text = model.questionText)

        // onShareAnswerClick is a val of the data class, so this null check smart-casts it to a
        // non-null lambda for the call below.
        if (model.onShareAnswerClick != null) {
            ShareAnswerButton(onClick = model.onShareAnswerClick)
        }
    }
}

@Composable
private fun AnswererAvatarsRow(avatarUrls: List<String>) {
    // Worked example with spacing names only: for five avatars, the fifth is shifted left by 4 *
    // spacing100, and each ring is spacing400 + 2 * spacing025 across.
    val avatarSize = MNTheme.spaces.spacing400
    val avatarOverlap = MNTheme.spaces.spacing100
    val borderWidth = MNTheme.spaces.spacing025

    // The ring is filled with the surrounding background color, so overlapping avatars look
    // separated by a gap that matches the surface behind them.
    val containerColor = LocalThemedBackgroundColor.current

    // offset moves drawing only, not measurement, so the Row still reserves the full unshifted
    // width of every ring. Arrangement.Center centers those widths, which leaves the visible
    // cluster sitting to the left of center.
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // take(5) caps the row at five avatars, and any further URLs are dropped. Children are
        // drawn in order, so each later avatar overlaps the one before it.
        avatarUrls.take(5).forEachIndexed { index, url ->
            // Outer ring acts as border and occupies the full avatar footprint.
            // Layout space = avatarSize + 2*borderWidth; each avatar is shifted left by index*avatarOverlap.
            Box(
                modifier = Modifier
                    .offset(x = -(index * avatarOverlap))
                    .size(avatarSize + borderWidth * 2)
                    .clip(CircleShape)
                    .background(containerColor),
                contentAlignment = Alignment.Center,
            ) {
                // Inner content clips the actual avatar image, full avatarSize diameter
                Box(
                    modifier = Modifier
                        .size(avatarSize)
                        .clip(CircleShape)
                        .background(MNTheme.colors.fillSecondary),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // A null contentDescription leaves the avatars out of accessibility
                    // announcements. Until the image loads, or if loading fails, the fillSecondary
                    // background of the inner circle shows.
                    AsyncImage(
                        model = url,
                        contentDescription = null,
                        modifier = Modifier.matchParentSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
    }
}

@Composable
private fun QuestionText(text: String) {
    // isSelectable lets users select the question text, and fillMaxWidth with center alignment
    // keeps wrapped lines centered across the card.
    TextComponent(
        model = TextModel(
            text = text.toMNString(),
            color = LocalEldeNexColor.current,
            isSelectable = true,
            isSearchable = false,
        ),
        style = MNTheme.typography.bodyTallBold.copyWithAlignment(TextAlign.Center),
        mod = Modifier.fillMaxWidth(),
    )
}

@Composable
private fun ShareAnswerButton(onClick: () -> Unit) {
    // The button fill is the content color at 20% alpha, so the button follows whatever content
    // color the card provides.
    val contentColor = LocalEldeNexColor.current
    // clip comes before background and clickable so that both the fill and the press feedback stay
    // rounded. padding comes after clickable so the whole padded area responds to taps.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(MNTheme.radii.medium))
            .background(contentColor.copy(alpha = 0.2f))
            .clickable(onClick = onClick)
            .padding(
                horizontal = MNTheme.spaces.spacing300,
                vertical = MNTheme.spaces.spacing150,
            ),
        contentAlignment = Alignment.Center,
    ) {
        TextComponent(
            model = TextModel(
                text = stringResource(R.string.share_answer).toMNString(),
                color = contentColor,
            ),
            style = MNTheme.typography.labelMediumBold,
        )
    }
}
