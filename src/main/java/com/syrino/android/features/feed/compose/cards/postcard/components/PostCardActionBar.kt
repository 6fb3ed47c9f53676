package com.syrino.android.features.feed.compose.cards.postcard.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Action bar with bookmark, comment, and react buttons.
 * Comment button shows a count label when [commentCount] > 0.
 * Nothing is rendered when all three buttons are hidden.
 *
 * @param showReact Whether to show the react button
 * @param showComment Whether to show the comment button
 * @param showBookmark Whether to show the bookmark button
 * @param bookmarked Whether the post is currently bookmarked
 * @param commentFilled When true, renders the comment icon as a solid filled variant
 * @param commentCount Number of comments to display next to the comment icon
 * @param onReactClick Callback when react button is clicked
 * @param onCommentClick Callback when comment button is clicked
 * @param onBookmarkClick Callback when bookmark button is clicked
 */
@Suppress("LongParameterList")
@Composable
fun PostCardActionBar(
    showReact: Boolean,
    showComment: Boolean,
    showBookmark: Boolean,
    bookmarked: Boolean,
    commentFilled: Boolean = false,
    commentCount: Int,
    onReactClick: () -> Unit,
    onCommentClick: () -> Unit,
    onBookmarkClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // This returns early, so no empty 40dp-high row takes up space in the card.
    if (!showReact && !showComment && !showBookmark) return

    // Keep local state to handle recompositions
    val isBookmarked = remember(bookmarked) { mutableStateOf(bookmarked) }

    // SpaceBetween keeps react and comment at the start and pushes bookmark to the end. This holds
    // even when only one side is shown.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(ActionButtonSize),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left side: React and Comment buttons
        Row(
            horizontalArrangement = Arrangement.spacedBy(ActionBarSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (showReact) {
                PostCardActionButton(
                    iconResourceId = R.drawable.ic_react_static,
                    tint = MNTheme.colors.icon,
                    contentDescription = MNString.fromStringRes(R.string.react_content_description),
                    onClick = onReactClick,
                    modifier = Modifier.testTag(POST_CARD_ACTION_BAR_REACT_TEST_TAG)
                )
            }

            if (showComment) {
                val iconRes = if (commentFilled) R.drawable.ic_comment_filled else R.drawable.ic_comment_static
                val iconTint = if (commentFilled) MNTheme.colors.fillButtonTheme else MNTheme.colors.icon
                // The filled variant gets its own tag, so UI tests can tell the two comment icons
                // apart.
                val testTag = if (commentFilled) {
                    POST_CARD_ACTION_BAR_COMMENT_FILLED_TEST_TAG
                } else {
                    POST_CARD_ACTION_BAR_COMMENT_TEST_TAG
                }
                // The count label appears only when commentCount is above zero. Zero or a negative
                // count gives the plain icon-only circle.
                PostCardActionButton(
                    iconResourceId = iconRes,
                    tint = iconTint,
                    contentDescription = MNString.fromStringRes(R.string.comment_tab_title),
                    onClick = onCommentClick,
                    modifier = Modifier.testTag(testTag),
                    countText = if (commentCount > 0) commentCount.toString() else null
                )
            }
        }

        // Right side: Bookmark button
        if (showBookmark) {
            // The icon and the tint below both read the local state, not the bookmarked parameter.
            // This keeps them in step with a tap that is still pending.
            val bookmarkIconRes = if (isBookmarked.value) {
                R.drawable.bookmark_filled
            } else {
                R.drawable.bookmark_static
            }
            val bookmarkTint = if (isBookmarked.value) {
                MNTheme.colors.fillButtonTheme
            } else {
                MNTheme.colors.icon
            }

            // The bookmark state is flipped locally before the callback runs, so the icon and tint
            // change on tap without waiting for the parent. Because the remembered state is keyed
            // on bookmarked, a new value from the parent replaces the local one. If the parent
            // passes the same value again, the local toggle stays.
            PostCardActionButton(
                iconResourceId = bookmarkIconRes,
                tint = bookmarkTint,
                contentDescription = MNString.fromStringRes(R.string.bookmark_content_description),
                onClick = {
                    isBookmarked.value = !isBookmarked.value
                    onBookmarkClick()
                },
                modifier = Modifier.testTag(POST_CARD_ACTION_BAR_BOOKMARK_TEST_TAG)
            )
        }
    }
}

/**
 * A bordered circle/pill icon button with touch feedback.
 *
 * When [countText] is non-null, renders a horizontal pill (Row) with the icon
 * followed by the count text, sharing the same surface/border/clip styling as
 * the icon-only circle.
 *
 * @param iconResourceId Icon drawable resource ID
 * @param tint Icon tint color
 * @param contentDescription Accessibility description
 * @param onClick Click callback
 * @param modifier Modifier applied to the button
 * @param countText Optional count text shown next to the icon (null to hide)
 */
@Composable
private fun PostCardActionButton(
    iconResourceId: Int,
    tint: Color,
    contentDescription: MNString,
    onClick: () -> Unit,
    modifier: Modifier,
    countText: String? = null
) {
    // CircleShape rounds the corners by half the shorter side. On the wider count Row this gives a
    // pill with round ends rather than an oval.
    val borderType = CircleShape
    val bgColor = MNTheme.colors.surface
    val borderColor = MNTheme.colors.border

    if (countText == null) {
        // The order matters here. The clip comes before clickable, so the ripple stays inside the
        // circle. The size() after defaultMinSize pins the button to exactly 40x40dp.
        Box(
            modifier = modifier
                .defaultMinSize(
                    minWidth = ActionButtonSize,
                    minHeight = ActionButtonSize
                )
                .clip(borderType)
                .clickable(onClick = onClick)
                .background(bgColor, borderType)
                .border(BorderWidth, borderColor, borderType)
                .size(ActionButtonSize),
            contentAlignment = Alignment.Center
        ) {
            IconComponent(
                model = IconModel(
                    iconResourceId = iconResourceId,
                    iconTint = tint,
                    contentDescription = contentDescription,
                ),
                modifier = Modifier.size(IconSize)
            )
        }
    } else {
        // This Row has no fixed width, so the pill grows with the count: 8 + 24 + 4 + text width +
        // 8 = 44dp plus the text. Its height is at least 40dp.
        Row(
            modifier = modifier
                .defaultMinSize(
                    minWidth = ActionButtonSize,
                    minHeight = ActionButtonSize
                )
                .clip(borderType)
                .clickable(onClick = onClick)
                .background(bgColor, borderType)
                .border(BorderWidth, borderColor, borderType)
                .padding(horizontal = ButtonInnerPadding),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            IconComponent(
                model = IconModel(
                    iconResourceId = iconResourceId,
                    iconTint = tint,
                    contentDescription = contentDescription,
                ),
                modifier = Modifier.size(IconSize)
            )
            Spacer(modifier = Modifier.width(CountSpacerWidth))
            // The count uses the same tint as the icon, so a filled comment also colors its count.
            TextComponent(
                model = TextModel(
                    text = countText.toMNString(),
                    color = tint
                ),
                style = MNTheme.typography.labelSmall,
                modifier = Modifier.testTag(POST_CARD_ACTION_BAR_COMMENT_COUNT_TEST_TAG)
            )
        }
    }
}

// region =====   CONSTANTS   =====
private val ActionButtonSize = 40.dp
/**
 * A 24dp icon inside the 40dp circle leaves 8dp on each side.
 */
private val IconSize = 24.dp
private val ActionBarSpacing = 4.dp
private val ButtonInnerPadding = 8.dp
private val CountSpacerWidth = 4.dp
private val BorderWidth = 1.dp

/**
 * These tags are public so UI tests outside this file can find the buttons. Renaming a tag breaks
 * any test that looks it up.
 */
const val POST_CARD_ACTION_BAR_REACT_TEST_TAG = "post_card_action_bar_react"
const val POST_CARD_ACTION_BAR_COMMENT_TEST_TAG = "post_card_action_bar_comment"
const val POST_CARD_ACTION_BAR_COMMENT_FILLED_TEST_TAG = "post_card_action_bar_comment_filled"
const val POST_CARD_ACTION_BAR_COMMENT_COUNT_TEST_TAG = "post_card_action_bar_comment_count"
const val POST_CARD_ACTION_BAR_BOOKMARK_TEST_TAG = "post_card_action_bar_bookmark"
// endregion
