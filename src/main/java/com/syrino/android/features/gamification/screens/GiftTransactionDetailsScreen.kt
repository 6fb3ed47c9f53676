/*
 * Shows the details of one gift transaction as a single Compose column, driven entirely by a
 * GiftTransactionDetailsModel. The public screen composable stacks an avatar row, a heading
 * sentence, an optional quoted gift message, an optional line naming where the gift was given, and
 * a clock-marked send time. AvatarRow picks the order of a person avatar, an arrow and the gift
 * image based on whether the current user is the receiver. The private helpers only wrap the
 * shared avatar and icon components with fixed sizes and styles, and clicks on the person avatar
 * go back to callbacks on the model.
 */
package com.syrino.android.features.gamification.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.features.gamification.models.GiftTransactionDetailsModel
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.BadgeAvatarStyle
import com.syrino.android.ui.compose.components.avatar.MemberAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer050
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

import java.util.Locale

/**
 * Shared by the clock icon in the time row and the arrow inside ArrowIcon.
 */
private val iconSize = 16.dp
/**
 * Diameter of the filled circle behind the arrow; at 28dp it leaves 6dp around the 16dp arrow on
 * each side.
 */
private val circleSize = 28.dp
/**
 * Width of the vertical bar drawn to the left of the gift message; it is converted to pixels at
 * draw time.
 */
val borderWidth = 2.dp

@Composable
fun GiftTransactionDetailsScreen(
    model: GiftTransactionDetailsModel,
) {
    // Padding covers start, top and end only, so the bottom edge has no padding; the gap between
    // children comes from spacedBy.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = MNTheme.spaces.spacing300,
                top = MNTheme.spaces.spacing300,
                end = MNTheme.spaces.spacing300,
            )
            .testTag("Gift Transaction Details Screen"),
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing150),
        horizontalAlignment = Alignment.Start,
    ) {
        AvatarRow(
            model = model,
        )

        // The three values are passed in this order to fill the placeholders of the string
        // resource, so reordering them changes which value lands where.
        TextComponent(
            model = TextModel(
                text = MNString.fromStringRes(
                    R.string.user_gave_give_to_receiver,
                    model.senderNoun,
                    model.receiverNoun,
                    model.giftName
                ),
                textColor = MNTheme.colors.textPrimary,
            ),
            style = MNTheme.typography.headingSmall
        )

        // A blank or whitespace-only message renders nothing, so no empty bordered block appears.
        if (model.giftMessage.isNotBlank()) {
            // Read the theme color here, the draw lambda runs outside of composition
            val borderColor = MNTheme.colors.border
            TextComponent(
                model = TextModel(
                    text = MNString.fromString(model.giftMessage),
                    textColor = MNTheme.colors.textMuted,
                ),
                style = MNTheme.typography.body,
                modifier = Modifier
                    .fillMaxWidth()
                    .drawBehind {
                        // Because drawBehind comes before padding in the chain, the bar spans the
                        // full padded height and sits at x = 0, while the spacing200 start padding
                        // pushes the text clear of it.
                        drawRect(
                            color = borderColor,
                            topLeft = Offset(0f, 0f),
                            size = Size(borderWidth.toPx(), size.height)
                        )
                    }
                    .padding(
                        start = MNTheme.spaces.spacing200,
                        top = MNTheme.spaces.spacing050,
                        bottom = MNTheme.spaces.spacing050,
                    )
            )
        }

        // Sender, receiver, possessive adjective and source name fill the resource placeholders in
        // this order; the source name is lowercased with the default locale so it reads naturally
        // mid-sentence.
        if (model.giftSourceType != TargetableType.NONE) {
            TextComponent(
                model = TextModel(
                    text = MNString.fromStringRes(
                        R.string.user_gave_receiver_gift_in_source_type,
                        model.senderFullName,
                        model.receiverFullName,
                        model.receiverPossessiveAdjective,
                        model.giftSourceType.getDisplayName().lowercase(Locale.getDefault())
                    ),
                    textColor = MNTheme.colors.textSecondary,
                ),
                style = MNTheme.typography.bodySmall,
            )
        }

        // sentAt is shown exactly as the model supplies it, with no formatting here.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconComponent(
                model = IconModel(
                    iconResourceId = R.drawable.ic_clock,
                    iconTint = MNTheme.colors.iconMuted,
                    contentDescription = MNString.EMPTY,
                ),
                modifier = Modifier.size(iconSize)
            )
            HorizontalSpacer050()
            TextComponent(
                model = TextModel(
                    text = MNString.fromString(model.sentAt),
                    textColor = MNTheme.colors.textMuted,
                ),
                style = MNTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * Draws the arrow centred in a circle, separating the two avatars in AvatarRow.
 */
@Composable
private fun ArrowIcon() {
    Box(
        modifier = Modifier
            .size(circleSize)
            .background(
                color = MNTheme.colors.fillSecondary,
                shape = CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        IconComponent(
            model = IconModel(
                iconResourceId = R.drawable.ic_arrow,
                iconTint = MNTheme.colors.icon,
                contentDescription = MNString.EMPTY,
            ),
            modifier = Modifier.size(iconSize)
        )
    }
}

/**
 * Only the person avatar is clickable; the gift avatar takes no click handler.
 */
@Composable
private fun AvatarRow(
    model: GiftTransactionDetailsModel,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When the current user is the receiver, the row reads sender avatar → arrow → gift, and a
        // tap calls onSenderAvatarClicked; otherwise it reads gift → arrow → receiver avatar, and
        // a tap calls onReceiverAvatarClicked. Either way the current user's own avatar is never
        // shown when they are the receiver.
        if (model.receiver.isCurrentUser) {
            UserAvatar(
                avatarUrl = model.sender.avatarUrl,
                onClick = { model.onSenderAvatarClicked() }
            )
            HorizontalSpacer100()
            ArrowIcon()
            HorizontalSpacer100()
            GiftAvatar(avatarUrl = model.giftAvatarUrl)
        } else {
            GiftAvatar(avatarUrl = model.giftAvatarUrl)
            HorizontalSpacer100()
            ArrowIcon()
            HorizontalSpacer100()
            UserAvatar(
                avatarUrl = model.receiver.avatarUrl,
                onClick = { model.onReceiverAvatarClicked() },
            )
        }
    }
}

/**
 * Uses the badge style at small size and no onClick, so the gift image is display-only.
 */
@Composable
private fun GiftAvatar(
    avatarUrl: String,
) {
    SingleAvatarComponent(
        model = SingleAvatarModel(
            imageModel = ImageModel.simpleAvatarImageModel(avatarUrl)
        ),
        style = BadgeAvatarStyle(
            size = AvatarSize.SMALL
        ),
    )
}

/**
 * Uses the member style at the same small size as GiftAvatar, so both ends of the row line up, and
 * forwards onClick to the avatar component.
 */
@Composable
private fun UserAvatar(
    avatarUrl: String,
    onClick: () -> Unit,
) {
    SingleAvatarComponent(
        model = SingleAvatarModel(
            imageModel = ImageModel.simpleAvatarImageModel(avatarUrl)
        ),
        style = MemberAvatarStyle(
            size = AvatarSize.SMALL
        ),
        onClick = onClick,
    )
}
