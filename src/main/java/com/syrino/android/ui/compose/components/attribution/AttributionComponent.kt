/*
 * Draws an author attribution row: an avatar or avatar stack on the left, then a column holding an
 * optional label, the author name with badge, emoji and chevron extras, and an optional subtitle.
 * The contrast style picks one pair of text colors, and that pair is shared by the name and every
 * subtitle line. Some model fields turn off others. A label above the name hides the role badge,
 * the milestone emoji and the subtitle. An avatar stack also hides the subtitle. The subtitle
 * shows space and date details if either is present, otherwise the role or segment text, otherwise
 * nothing.
 */
package com.syrino.android.ui.compose.components.attribution

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.conditional
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.gamification.components.MilestoneEmojiComponent
import com.syrino.android.features.gamification.models.MilestoneEmojiComponentModel
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.MemberAvatarStyle
import com.syrino.android.ui.compose.components.avatar.SpaceAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackModel
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackSize
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackStyle
import com.syrino.android.ui.compose.components.avatar.stack.StaticAvatarStackComponent
import com.syrino.android.ui.compose.components.badge.RoleBadgeIcon
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer025
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer050
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer075
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer150
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import java.util.Locale

private val emojiSize = 20.dp
/**
 * The same size feeds both the space avatar's style and its explicit Modifier.size, so the drawn
 * avatar and its layout box stay matched.
 */
private val spaceAvatarSize = AvatarSize.XMICRO
/**
 * The chevron drawable is forced to this size through Modifier.size, whatever its own dimensions
 * are.
 */
private val chevronSize = 12.dp

/**
 * Lays out the avatar, a fixed gap, and a weighted text column that takes all remaining width.
 * Clicks are wired only through the model's optional callbacks.
 */
@Composable
fun AttributionComponent(
    model: AttributionModel,
    modifier: Modifier = Modifier,
    style: ContrastStyle = model.contrastStyle,
) {
    // The style parameter defaults to the model's contrast style, so a caller can override the
    // model's colors without copying the model.
    val contrastStyle = style

    // DEFAULT gives the name and subtitle different colors. ON_IMAGE and THEME use one color for
    // both. The when has no else branch, so any new ContrastStyle value must be handled here
    // before this compiles.
    val colorPair: Pair<Color, Color> = when (contrastStyle) {
        ContrastStyle.DEFAULT -> MNTheme.colors.textPrimary to MNTheme.colors.textSecondary
        ContrastStyle.ON_IMAGE -> MNTheme.colors.textOnImage to MNTheme.colors.textOnImage
        ContrastStyle.THEME -> MNTheme.colors.textOnButtonTheme to MNTheme.colors.textOnButtonTheme
    }
    val (authorColor, subtitleColor) = colorPair
    // Despite its name, this value is used only as the milestone emoji's style. The label above
    // the name always uses labelMedium.
    val labelAboveTypography = if (contrastStyle == ContrastStyle.THEME) {
        MNTheme.typography.headingSmall
    } else {
        MNTheme.typography.labelMedium
    }

    // The clickable modifier is added through conditional only when onAuthorClick is set, so the
    // whole row is tappable only then. The safe call inside the lambda still guards the invoke.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .conditional(model.onAuthorClick != null) { clickable { model.onAuthorClick?.invoke() } },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A stack replaces the single avatar. A stack also suppresses the subtitle further down.
        if (model.avatarStackImages != null) {
            AvatarStackSection(model.avatarStackImages!!, model.avatarStackSize)
        } else {
            // The author name serves as the content description for both the image and its
            // placeholder.
            SingleAvatarComponent(
                model = SingleAvatarModel(
                    imageModel = ImageModel(
                        image = UrlImage(
                            url = model.authorAvatarUrl ?: "",
                            scale = ImageScale.FIT,
                            aspectRatio = AspectRatio.SQUARE,
                            placeholder = ImageResourceId(
                                R.drawable.ic_member_avatar_placeholder,
                                contentDescription = model.authorName.toMNString(),
                            ),
                            contentDescription = model.authorName.toMNString(),
                        ),
                    ),
                ),
                style = MemberAvatarStyle(size = model.avatarSize),
            )
        }

        HorizontalSpacer150()

        // weight(1f) lets the text column take whatever width the avatar and spacer leave over.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A non-null label shows above the name, and the same null check below hides the
            // badge, the emoji and the subtitle.
            if (model.labelAboveName != null) {
                TextComponent(
                    model = TextModel(
                        text = model.labelAboveName.toMNString(),
                        color = subtitleColor,
                    ),
                    typography = MNTheme.typography.labelMedium,
                )
            }

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The test tag lets UI tests find the name inside feed cards.
                TextComponent(
                    model = TextModel(
                        text = model.authorName.toMNString(),
                        color = authorColor,
                    ),
                    typography = MNTheme.typography.headingMedium,
                    modifier = Modifier.testTag("Feed Card Author Name"),
                )

                // The role badge shows only when there is no label above the name.
                if (model.labelAboveName == null) {
                    HorizontalSpacer050()

                    RoleBadgeIcon(role = model.networkRole)
                }

                if (model.labelAboveName == null) {
                    // A null or blank emoji name skips the spacer as well, because the spacer sits
                    // inside the let block. This way no empty gap is left after the name.
                    model.milestoneEmoji
                        ?.takeIf { it.isNotBlank() }
                        ?.let { emojiName ->
                            HorizontalSpacer050()
                            MilestoneEmojiComponent(
                                model = MilestoneEmojiComponentModel(
                                    emoji = emojiName,
                                    style = labelAboveTypography,
                                    size = emojiSize,
                                    backgroundColor = MNTheme.colors.fillSecondary,
                                ),
                            )
                        }
                }

                // The chevron is independent of the label and avatar settings, so it can follow
                // the name in every layout.
                if (model.showChevron) {
                    HorizontalSpacer025()
                    IconComponent(
                        model = IconModel(
                            iconResourceId = R.drawable.ic_chevron_right_16,
                            iconTint = MNTheme.colors.icon,
                            contentDescription = MNString.EMPTY,
                        ),
                        modifier = Modifier.size(chevronSize),
                    )
                }
            }

            // Both conditions must hold for a subtitle. For example, a model with three stack
            // images and a date shows no date.
            if (model.labelAboveName == null && model.avatarStackImages == null) {
                SubtitleRow(model, subtitleColor)
            }
        }
    }
}

/**
 * Pairs each image with its position in the list before building the stack model, so list order
 * sets stack order.
 */
@Composable
private fun AvatarStackSection(images: List<ImageModel>, size: AvatarStackSize) {
    StaticAvatarStackComponent(
        model = AvatarStackModel(images.mapIndexed { index, it -> AvatarStackItem(index, it) }),
        style = AvatarStackStyle(size = size),
    )
}

/**
 * The when picks the first matching branch. Space or date details win over roleOrSegment, and with
 * none of the three set nothing is drawn.
 */
@Composable
private fun SubtitleRow(model: AttributionModel, color: Color) {
    val context = LocalContext.current

    when {
        model.spaceInfo != null || model.dateInfo != null -> {
            // When onSpaceClick is set, the whole subtitle row is clickable, including the date,
            // not just the space name.
            Row(
                modifier = Modifier.conditional(model.onSpaceClick != null) {
                    clickable { model.onSpaceClick?.invoke() }
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The space avatar uses the space name as its content description, and it uses
                // SpaceAvatarStyle instead of the member style used for the author.
                model.spaceInfo?.let { spaceInfo ->
                    SingleAvatarComponent(
                        model = SingleAvatarModel(
                            imageModel = ImageModel(
                                image = UrlImage(
                                    url = spaceInfo.avatarUrl,
                                    scale = ImageScale.FIT,
                                    aspectRatio = AspectRatio.SQUARE,
                                    placeholder = ImageResourceId(
                                        R.drawable.ic_member_avatar_placeholder,
                                        contentDescription = spaceInfo.name.toMNString(),
                                    ),
                                    contentDescription = spaceInfo.name.toMNString(),
                                ),
                            ),
                        ),
                        style = SpaceAvatarStyle(size = spaceAvatarSize),
                        modifier = Modifier.size(spaceAvatarSize.singleAvatarSize.diameter),
                    )

                    HorizontalSpacer050()

                    // weight(1f, fill = false) lets a long space name shrink and ellipsize on one
                    // line so the date after it stays visible. A short name keeps its natural
                    // width and does not push the date to the far edge.
                    TextComponent(
                        model = TextModel(text = spaceInfo.name.toMNString(), color = color, maxLines = 1, overflow = TextOverflow.Ellipsis),
                        typography = MNTheme.typography.labelMedium,
                        modifier = Modifier
                            .weight(1f, fill = false)
                            .testTag("Feed Card Space Name"),
                    )
                }

                model.dateInfo?.let { dateInfo ->
                    if (model.spaceInfo != null) {
                        HorizontalSpacer075()
                        TextComponent(
                            model = TextModel(text = "·".toMNString(), color = color),
                            typography = MNTheme.typography.labelMedium,
                        )
                        HorizontalSpacer075()
                    }

                    // The ISO-8601 string is formatted either as relative long text or as a medium
                    // standard date, depending on the model's format. The context is passed for
                    // the formatter's locale and resources.
                    val dateText = when (dateInfo.format) {
                        DateFormat.RELATIVE -> TimeWizard.formatRelative(
                            dateInfo.iso8601,
                            TimeFormat.Relative.Long,
                            context = context,
                        )
                        DateFormat.ABSOLUTE -> TimeWizard.formatStandard(
                            dateInfo.iso8601,
                            TimeFormat.Standard.MediumDate,
                            context = context,
                        )
                    }

                    TextComponent(
                        model = TextModel(text = dateText.toMNString(), color = color),
                        typography = MNTheme.typography.labelMedium,
                        modifier = Modifier.testTag("Feed Card Author Date"),
                    )
                }
            }
        }

        // Uppercasing with Locale.ROOT gives the same result on every device. With a Turkish
        // locale, for instance, "i" would otherwise become a dotted capital İ.
        model.roleOrSegment != null -> {
            TextComponent(
                model = TextModel(
                    text = model.roleOrSegment.uppercase(Locale.ROOT).toMNString(),
                    color = color,
                ),
                typography = MNTheme.typography.labelMedium,
            )
        }
    }
}
