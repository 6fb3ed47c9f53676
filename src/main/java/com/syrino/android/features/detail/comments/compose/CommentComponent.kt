package com.syrino.android.features.detail.comments.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.features.reactions.components.ReactionsBarComponent
import com.syrino.android.features.reactions.models.ReactionsBarModel

/**
 * One comment: author and time, the text, its reactions, and a reply action. A top-level comment
 * also shows how many replies it has. Tapping the comment runs onClick, a long press opens its
 * options.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CommentComponent(
    model: CommentComponentModel,
    modifier: Modifier = Modifier,
    displayStyle: CommentDisplayStyle = CommentDisplayStyle.DEFAULT,
    style: ContrastStyle = ContrastStyle.DEFAULT,
) {
    val comment = model.comment
    val context = LocalContext.current
    val textColor = if (style == ContrastStyle.DEFAULT) MNTheme.colors.textPrimary else MNTheme.colors.surface
    val secondaryColor = if (style == ContrastStyle.DEFAULT) MNTheme.colors.textSecondary else MNTheme.colors.surface
    Column(
        modifier = modifier
            .fillMaxWidth()
            .combinedClickable(onClick = model.onClick, onLongClick = model.onOptionsClicked)
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            val milestone = model.milestoneEmoji?.let { " $it" }.orEmpty()
            Text(
                text = comment.creator.getFullName() + milestone,
                color = textColor,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable(onClick = model.onAttributionClicked),
            )
            Text(text = comment.getCreatedAtRelative(context), color = secondaryColor)
        }
        if (comment.hasText) {
            Text(text = comment.text, color = textColor)
        }
        if (comment.reactions.isNotEmpty()) {
            ReactionsBarComponent(
                model = ReactionsBarModel(
                    reactions = comment.reactions,
                    onReactionClicked = model.onReactionClicked,
                    onReactionLongClicked = model.onReactionLongClicked,
                    currentUserReactions = model.currentUserReactions,
                    onAddReactionClicked = model.onReactClicked,
                    showContrastText = style != ContrastStyle.DEFAULT,
                )
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(
                text = stringResource(R.string.chat_message_action_reply),
                color = secondaryColor,
                modifier = Modifier.clickable(onClick = model.onReplyIconClicked),
            )
            // Replies are listed in the thread, so only comments outside it offer to open them.
            if (displayStyle != CommentDisplayStyle.REPLY && comment.replyCount > 0) {
                Text(
                    text = MNString.fromPluralStringRes(R.plurals.comment_exp_replies, comment.replyCount, comment.replyCount).get(context),
                    color = secondaryColor,
                    modifier = Modifier.clickable(onClick = model.onReplyClicked),
                )
            }
        }
    }
}
