/*
 * Draws one tappable member row and the small badge row that follows a member's name.
 * MemberListItemComponent lays out, left to right: an optional leading slot, the avatar (a caller
 * slot or a default built from the model), a weighted name-and-subtitle column, optional trailing
 * text, an optional trailing slot and an optional more button. One interaction source is shared by
 * the row's click handling and the highlight colour, so pressing or hovering a highlighted row
 * changes its tint. NameBadges is called from the name line and places the role badge, the
 * verified icon and the milestone emoji after the name.
 */
package com.syrino.android.ui.compose.components.listitems

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.UserRole
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.gamification.components.MilestoneEmojiComponent
import com.syrino.android.features.gamification.models.MilestoneEmojiComponentModel
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.MemberAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.badge.RoleBadgeIcon
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer050
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer100
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer150
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
internal fun MemberListItemComponent(
    modifier: Modifier = Modifier,
    model: MemberListItemModel,
    leading: @Composable (() -> Unit)? = null,
    avatar: @Composable (() -> Unit)? = null, // This is used to allow dynamic composition over the avatar
    trailing: @Composable (() -> Unit)? = null, // Trailing element shown after the built-in trailing text and before the more button.
) {
    // Remembered so it survives recomposition, and passed to combinedClickable below, which is
    // what feeds these pressed and hovered states.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val isHovered by interactionSource.collectIsHoveredAsState()

    // Only highlighted rows react to touch, because indication is null and plain rows always use
    // the surface colour.
    val backgroundColor =
        if (model.isHighlighted) {
            // Pressed is checked first, so a row that is both pressed and hovered gets 0.5, a
            // hovered row gets 0.4 and an idle highlighted row gets 0.3.
            val highlightAlpha = when {
                isPressed -> 0.5f
                isHovered -> 0.4f
                else -> 0.3f
            }
            // copy replaces whatever alpha highlightColor() had with the value chosen above.
            model.highlightColor().copy(alpha = highlightAlpha)
        } else {
            MNTheme.colors.surface
        }

    // The same shape clips the background, so a custom highlightShape changes the tinted area's
    // outline.
    val shape = model.highlightShape ?: RoundedCornerShape(MNTheme.radii.large)

    // The outer horizontal padding keeps the tinted shape inset from the parent's edges.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = MNTheme.spaces.spacing100),
        contentAlignment = Alignment.TopStart,
    ) {
        // Modifier order matters: clip and background come before the inner padding, so the tint
        // covers the padded area too, and combinedClickable sits outside that padding, so the
        // whole tinted area takes taps and long presses.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(backgroundColor)
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onLongClick = model.onLongClick,
                    onClick = model.onClick,
                )
                .padding(
                    horizontal = MNTheme.spaces.spacing150,
                    vertical = MNTheme.spaces.spacing100,
                )
                .semantics(mergeDescendants = false) {},
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // The spacer is added only when a leading slot exists, so the avatar sits flush at the
            // start otherwise.
            leading?.let {
                it()
                HorizontalSpacer150()
            }

            // A non-null avatar lambda returns Unit, which is non-null, so the default avatar is
            // built only when no avatar slot is given.
            avatar?.invoke() ?: SingleAvatarComponent(
                model = SingleAvatarModel(
                    imageModel = model.avatarImageModel,
                    circleBorderColor = model.avatarOutlineColor,
                ),
                style = MemberAvatarStyle(AvatarSize.SMALL),
            )

            HorizontalSpacer150()

            // weight(1f) gives the text column all width left after the fixed-size items, so
            // trailing content keeps its size and long text is cut instead.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The weighted name takes the row's spare width, so the badges end up at the
                // column's end edge and the name ellipsizes before them.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    TextComponent(
                        model = TextModel(
                            text = model.displayName.toMNString(),
                            color = MNTheme.colors.textHigh,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        ),
                        style = MNTheme.typography.labelLargeBold,
                        modifier = Modifier.weight(1f),
                    )
                    // Rendering the Badges, Emoji, Milestone
                    NameBadges(
                        isVerified = model.isVerified,
                        role = model.networkRole,
                        milestoneEmoji = model.milestoneEmoji,
                    )
                }

                // A null, empty or whitespace-only subtitle adds no second line, leaving the row
                // with the name line alone.
                if (!model.subtitle.isNullOrBlank()) {
                    TextComponent(
                        model = TextModel(
                            text = model.subtitle.toMNString(),
                            color = MNTheme.colors.textMedium,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        ),
                        style = MNTheme.typography.labelMedium,
                    )
                }
            }

            // Blank trailing text is skipped together with its spacer; when shown it has no line
            // limit or overflow setting, so long values take width from the weighted column.
            if (!model.trailingText.isNullOrBlank()) {
                HorizontalSpacer150()
                TextComponent(
                    model = TextModel(
                        text = model.trailingText.toMNString(),
                        color = MNTheme.colors.fillButtonTheme,
                    ),
                    style = MNTheme.typography.labelLarge,
                    modifier = Modifier.padding(end = MNTheme.spaces.spacing050),
                )
            }

            // The spacer comes before the slot content, so it separates the slot from whatever
            // precedes it.
            trailing?.let {
                HorizontalSpacer150()
                it()
            }

            // The more button exists only when a handler is set; the test tag identifies it in UI
            // tests.
            model.onMoreClick?.let { onMoreClick ->
                HorizontalSpacer100()
                IconButtonComponent(
                    model = IconButtonModel(
                        drawableRes = R.drawable.ic_more_vertical,
                        contentDescription = MNString.fromStringRes(R.string.member_list_item_more_content_description),
                        size = IconButtonSize.Small,
                        style = IconButtonStyle.Default,
                        onClick = onMoreClick,
                    ),
                    modifier = Modifier.testTag("Member List Item More Button"),
                )
            }
        }

    }
}

/**
 * Every badge is preceded by a 050 spacer, and one extra spacer is always drawn first, even when
 * no badge follows.
 */
@Composable
internal fun NameBadges(isVerified: Boolean, role: UserRole?, milestoneEmoji: String?) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        HorizontalSpacer050()

        // Drawn unconditionally; the nullable role is handed to RoleBadgeIcon as is.
        RoleBadgeIcon(role = role)

        // The verified mark is a fixed 16dp icon with no content description, so screen readers do
        // not announce it.
        if (isVerified) {
            HorizontalSpacer050()
            Icon(
                painter = painterResource(R.drawable.ic_verified),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = MNTheme.colors.fillButtonTheme,
            )
        }

        // A blank or null emoji draws nothing, including no spacer.
        if (!milestoneEmoji.isNullOrBlank()) {
            HorizontalSpacer050()
            MilestoneEmojiComponent(
                model = MilestoneEmojiComponentModel(
                    emoji = milestoneEmoji,
                    style = MNTheme.typography.labelMedium,
                    size = 20.dp,
                    backgroundColor = MNTheme.colors.fillSecondary,
                ),
            )
        }
    }
}
