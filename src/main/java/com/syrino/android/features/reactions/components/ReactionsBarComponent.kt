package com.syrino.android.features.reactions.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.reactions.models.ReactionsBarModel

/**
 * The reactions under a post, comment or message: one chip per emoji with its count, marked when
 * the current user reacted with it, and an add button. Tapping a chip toggles that reaction, a long
 * press shows who reacted.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalFoundationApi::class)
@Composable
fun ReactionsBarComponent(
    model: ReactionsBarModel,
    modifier: Modifier = Modifier,
) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        model.reactions.filter { it.isNotEmpty() }.forEach { reaction ->
            val reactedByUser = model.currentUserReactions.any { it.baseEmoji == reaction.baseEmoji }
            Text(
                text = "${reaction.baseEmoji} ${reaction.count}",
                color = if (model.showContrastText) MNTheme.colors.surface else MNTheme.colors.textPrimary,
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (reactedByUser) MNTheme.colors.border else MNTheme.colors.fillSecondary)
                    .combinedClickable(
                        onClick = { model.onReactionClicked(reaction) },
                        onLongClick = { model.onReactionLongClicked(reaction) },
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                    .testTag("Reaction Emoji"),
            )
        }
        if (model.showAddButton && (model.reactions.isNotEmpty() || model.showEmptyPickerButton)) {
            Text(
                text = "+",
                color = MNTheme.colors.textPrimary,
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(MNTheme.colors.fillSecondary)
                    .combinedClickable(onClick = model.onAddReactionClicked)
                    .padding(horizontal = 10.dp, vertical = 4.dp),
            )
        }
    }
}
