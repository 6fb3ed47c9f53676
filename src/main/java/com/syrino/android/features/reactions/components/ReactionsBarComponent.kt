/*
 * Lays out the reaction chips and the add button for one reactions model. ReactionsBarComponent
 * decides which reactions appear, whether each one is the current user's and whether the add
 * button shows. ReactionChip and AddReactionButton only draw their chip and forward taps to the
 * model's callbacks, and a chip passes its reaction back.
 */
package com.syrino.android.features.reactions.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.features.reactions.models.ReactionsBarModel

/**
 * The reactions under a post, comment or message: one chip per emoji with its count, marked when
 * the current user reacted with it, and an add button. Tapping a chip toggles that reaction, a long
 * press shows who reacted.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ReactionsBarComponent(
    model: ReactionsBarModel,
    modifier: Modifier = Modifier,
) {
    // FlowRow wraps chips onto further lines when they overflow, with 6dp gaps both along a line
    // and between lines.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Entries whose isNotEmpty() is false get no chip.
        model.reactions.filter { it.isNotEmpty() }.forEach { reaction ->
            val reactedByUser = model.currentUserReactions.any { it.baseEmoji == reaction.baseEmoji }
            // reactedByUser matches on baseEmoji, so any of the user's reactions with the same
            // base emoji marks the chip.
            ReactionChip(
                reaction,
                model.onReactionClicked,
                model.onReactionLongClicked,
                reactedByUser,
                model.showContrastText,
            )
        }
        // The check uses the unfiltered list, so empty entries still count; with no reactions at
        // all, the button shows only when showEmptyPickerButton is set.
        if (model.showAddButton && (model.reactions.isNotEmpty() || model.showEmptyPickerButton)) {
            AddReactionButton(onClick = model.onAddReactionClicked)
        }
    }
}

/**
 * One reaction of the bar: the emoji and its count, highlighted when the current user reacted
 * with it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ReactionChip(
    reaction: EmojiReactionData,
    onClicked: (EmojiReactionData) -> Unit,
    onLongClicked: (EmojiReactionData) -> Unit,
    currentUserReacted: Boolean,
    showContrastText: Boolean,
) {
    // Contrast text uses the surface colour, and the user's own reactions get the border colour as
    // background instead of fillSecondary. Clip comes before background so the fill is rounded,
    // and the click handler is set before padding so the padded area is tappable too.
    Text(
        text = "${reaction.baseEmoji} ${reaction.count}",
        color = if (showContrastText) MNTheme.colors.surface else MNTheme.colors.textPrimary,
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(if (currentUserReacted) MNTheme.colors.border else MNTheme.colors.fillSecondary)
            .combinedClickable(
                onClick = { onClicked(reaction) },
                onLongClick = { onLongClicked(reaction) },
            )
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .testTag("Reaction Emoji"),
    )
}

/**
 * The "+" chip after the reactions that opens the emoji picker.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AddReactionButton(
    modifier: Modifier = Modifier,
    minSize: Dp = 28.dp,
    onClick: () -> Unit,
) {
    // defaultMinSize keeps the chip at least minSize wide however narrow the text is, and the
    // clip, background and click-before-padding order matches ReactionChip.
    Text(
        text = "+",
        color = MNTheme.colors.textPrimary,
        textAlign = TextAlign.Center,
        modifier = modifier
            .defaultMinSize(minWidth = minSize)
            .clip(RoundedCornerShape(12.dp))
            .background(MNTheme.colors.fillSecondary)
            .combinedClickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 4.dp)
            .testTag("Add Reaction"),
    )
}
