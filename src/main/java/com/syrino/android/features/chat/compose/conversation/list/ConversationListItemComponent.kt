/*
 * Builds a conversation-list row from the model's conversation. It has three parts: a fixed-size
 * avatar block, a middle column with the title and the last-message preview, and a trailing column
 * with the time and the unread badge. The tap and long-press handlers cover the whole row. The
 * caller's padding is applied after the clickable, so the touch area and ripple include that
 * padding.
 */
package com.syrino.android.features.chat.compose.conversation.list

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.R
import com.syrino.android.app.component.indicators.NumberActivityIndicator
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.extensions.toRelativeShortTime
import com.syrino.android.ui.compose.components.avatar.AvatarComponent
import com.syrino.android.ui.compose.components.avatar.AvatarModel
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.MemberAvatarStyle
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer050
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer150
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer050
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * One row of the conversation list: the other members' pictures (the member count less one), the
 * title, a mark when bookmarked, the last message with its author, its time and the unread count.
 * The title and the last message are bold while the conversation has unread messages.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ConversationListItemComponent(
    model: ConversationListItemModel,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(),
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
) {
    val conversation = model.conversation
    // The same size feeds both the avatar style and the box the avatar sits in, so the drawn
    // pictures and their reserved area agree.
    val avatarSize = AvatarSize.MEDIUM
    Row(
        modifier = modifier
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .padding(padding)
            .padding(vertical = MNTheme.spaces.spacing100),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Sized to the largest layout, so rows line up whether one, two or three pictures show.
        AvatarComponent(
            model = AvatarModel(
                imageModels = conversation.avatarUrls.map { ImageModel.simpleAvatarImageModel(it) },
                membersCount = conversation.memberCount - 1,
            ),
            style = MemberAvatarStyle(avatarSize),
            modifier = Modifier.size(avatarSize.maxArea),
        )
        HorizontalSpacer150()
        // Weight 1 gives this column all the width left after the avatar, spacers and trailing
        // column, so long texts are cut with an ellipsis rather than pushing the time and badge
        // off the row.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // fill = false lets the title shrink to leave room for the bookmark mark without
                // stretching, so the mark sits right after a short title.
                TextComponent(
                    model = TextModel(
                        text = conversation.title.toMNString(),
                        color = MNTheme.colors.textPrimary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    ),
                    style = if (conversation.isUnread) MNTheme.typography.labelLargeBold else MNTheme.typography.labelLarge,
                    modifier = Modifier.weight(1f, fill = false),
                )
                // The bookmark mark uses the model's indicator size, the same size the unread
                // badge takes as its minimum.
                if (conversation.isBookmarked) {
                    HorizontalSpacer050()
                    IconComponent(
                        model = IconModel(
                            iconResourceId = R.drawable.ic_bookmark_fill_24,
                            iconTint = MNTheme.colors.icon,
                            contentDescription = MNString.fromStringRes(R.string.filter_bookmarked),
                        ),
                        modifier = Modifier.size(model.indicatorSize),
                    )
                }
            }
            // The preview is held to one line and ends in an ellipsis when it is longer than the
            // row allows.
            TextComponent(
                model = TextModel(
                    text = conversation.previewText,
                    color = MNTheme.colors.textSecondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                ),
                style = if (conversation.isUnread) MNTheme.typography.bodyBold else MNTheme.typography.body,
            )
        }
        HorizontalSpacer150()
        // The time and the badge are right-aligned, one under the other.
        Column(horizontalAlignment = Alignment.End) {
            // A blank timestamp draws no time label at all. Any other value is turned into a short
            // relative time using the current context.
            if (conversation.lastMessageAt.isNotBlank()) {
                TextComponent(
                    model = TextModel(
                        text = conversation.lastMessageAt.toRelativeShortTime(LocalContext.current).toMNString(),
                        color = MNTheme.colors.textSecondary,
                    ),
                    style = MNTheme.typography.labelSmall,
                )
            }
            // The badge shows only while the conversation is unread, with the unread count as its
            // number. The small spacer keeps it off the time above.
            if (conversation.isUnread) {
                VerticalSpacer050()
                // The badge is at least the indicator size in both width and height.
                NumberActivityIndicator(
                    count = conversation.unreadCount,
                    modifier = Modifier.defaultMinSize(minWidth = model.indicatorSize, minHeight = model.indicatorSize),
                )
            }
        }
    }
}
