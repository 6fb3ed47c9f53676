/*
 * Draws a single comment as a column: a header row with the author's name and relative time, the
 * optional text, an optional reactions bar, and an action row. Every tap target forwards to a
 * callback held in CommentComponentModel, so the composable keeps no state of its own.
 * displayStyle only decides whether the reply-count link shows. ContrastStyle picks between theme
 * text colours and the surface colour for all text.
 */
package com.syrino.android.features.detail.comments.compose

import app.compose.dispatch.PreviewLambdas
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
    // DEFAULT uses the theme's primary and secondary text colours. Any other ContrastStyle sets
    // both textColor and secondaryColor to the surface colour, so the header, body and actions all
    // share one colour.
    val textColor = if (style == ContrastStyle.DEFAULT) MNTheme.colors.textPrimary else MNTheme.colors.surface
    val secondaryColor = if (style == ContrastStyle.DEFAULT) MNTheme.colors.textSecondary else MNTheme.colors.surface
    // combinedClickable comes before padding, so the 8.dp vertical padding is also part of the tap
    // and long-press area. A tap calls onClick and a long press calls onOptionsClicked.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .combinedClickable(onClick = model.onClick, onLongClick = model.onOptionsClicked)
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A null milestoneEmoji gives an empty suffix, so the name shows alone. A value such
            // as "E" becomes " E" and is appended after the full name with a space.
            val milestone = model.milestoneEmoji?.let { " $it" }.orEmpty()
            Text(
                text = comment.creator.getFullName() + milestone,
                color = textColor,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable(onClick = model.onAttributionClicked),
            )
            // The relative time needs the Android context read above, presumably to resolve
            // localized strings.
            Text(text = comment.getCreatedAtRelative(context), color = secondaryColor)
        }
        // Only the hasText flag decides this, so a comment with hasText false shows no body row at
        // all.
        if (comment.hasText) {
            Text(text = comment.text, color = textColor)
        }
        // The bar is skipped when there are no reactions. showContrastText is true for every style
        // except DEFAULT.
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
        // The reply action always shows, even on replies. It calls onReplyIconClicked, which is a
        // different callback from the reply-count link's onReplyClicked.
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(
                text = stringResource(R.string.chat_message_action_reply),
                color = secondaryColor,
                modifier = Modifier.clickable(onClick = model.onReplyIconClicked),
            )
            // Replies are listed in the thread, so only comments outside it offer to open them.
            if (displayStyle != CommentDisplayStyle.REPLY && comment.replyCount > 0) {
                // replyCount is passed twice: first as the quantity that picks the plural form,
                // then as the format argument. For example, 3 selects the "other" form and puts 3
                // into it.
                Text(
                    text = MNString.fromPluralStringRes(R.plurals.comment_exp_replies, comment.replyCount, comment.replyCount).get(context),
                    color = secondaryColor,
                    modifier = Modifier.clickable(onClick = model.onReplyClicked),
                )
            }
        }
    }
}

private val lambda2144854150 = PreviewLambdas(10)

private val lambdaNeg2130959372 = PreviewLambdas(27)

private val lambdaNeg506767432 = PreviewLambdas(11)

private val lambdaNeg1434714948 = PreviewLambdas(12)

private val lambdaNeg32427733 = PreviewLambdas(13)

private val lambda1743280638 = PreviewLambdas(14)

private val lambdaNeg577296033 = PreviewLambdas(15)

private val lambda893664984 = PreviewLambdas(16)

private val lambda1296949752 = PreviewLambdas(17)

private val lambda868200677 = PreviewLambdas(18)

private val lambdaNeg2106868578 = PreviewLambdas(19)

private val lambda209943187 = PreviewLambdas(20)

private val lambda1137384629 = PreviewLambdas(21)

private val lambda1887818078 = PreviewLambdas(22)

private val lambda696653736 = PreviewLambdas(23)

private val lambdaNeg239537320 = PreviewLambdas(24)

private val lambdaNeg227183913 = PreviewLambdas(25)

private val lambda1501367038 = PreviewLambdas(26)
