/*
 * Renders a multiple-choice poll in a feed card. MultipleChoicePollContent lays out up to five
 * PollOptionRow rows, and all of them share one remembered submitting flag. Before the model
 * reports a vote, each row is a tappable button that sets that flag and then calls model.onVote.
 * Once model.hasVoted is true, every row draws an animated percentage bar behind its text and adds
 * VoteDetails. VoteDetails shows the user's avatar, the voters' avatars or a response count, and
 * the percentage.
 */
package com.syrino.android.features.feed.compose.cards.components.pollcontent

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.feed.compose.cards.components.eldenex.LocalThemedBackgroundColor
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.BasicAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackComponent
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

import timber.log.Timber

@Composable
fun MultipleChoicePollContent(
    model: MultipleChoicePollContentModel,
    modifier: Modifier = Modifier
) {
    // Resolved once and passed to every row, so each text, bar and background below is an alpha
    // variant of this one color.
    val contentColor = model.contentColor.get()

    // Only the first 5 options are shown; warn when the rest are dropped
    if (model.options.size > 5) {
        // This call sits in the composable body, so it runs again each time this function
        // recomposes with more than five options.
        Timber.w(
            "Poll has %d options but only showing %d. Extra options truncated.",
            model.options.size,
            5
        )
    }

    // Set once a vote is cast so the options stop reacting to further clicks
    val isVoteSubmitting = remember { mutableStateOf(false) }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing050)
    ) {
        // The limit of 5 here must stay equal to the number logged above. For example, with 7
        // options only the first five in list order get rows.
        model.options
            .take(5)
            .forEach { option ->
                PollOptionRow(
                    option = option,
                    model = model,
                    contentColor = contentColor,
                    isVoteSubmitting = isVoteSubmitting.value,
                    onVote = { optionId ->
                        isVoteSubmitting.value = true
                        model.onVote?.invoke(optionId)
                    }
                )
            }
    }
}

/**
 * Shows up to 3 avatars of the users who voted for an option, followed by a "+N" count
 * of the remaining voters.
 */
@Composable
private fun AnswererAvatarsStack(
    avatarUrls: List<String>,
    voteCount: Int,
    contentColor: Color
) {
    // The stack is capped at three avatars, and the "+N" label below counts voters beyond that
    // same cap.
    val maxDisplayed = 3
    val displayUrls = avatarUrls.take(maxDisplayed)

    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Item ids are the list indices 0 to 2, so they are unique only within this stack. Avatar
        // taps do nothing, and the stack's background comes from LocalThemedBackgroundColor.
        AvatarStackComponent(
            model = AvatarStackModel(
                displayUrls.mapIndexed { index, url ->
                    AvatarStackItem(
                        id = index,
                        imageModel = ImageModel.simpleAvatarImageModel(url)
                    )
                }
            ),
            onAvatarClick = {},
            backgroundColor = LocalThemedBackgroundColor.current
        )
        // The remainder uses voteCount, not the number of URLs. For example, 7 votes show three
        // avatars and "+4". With 2 URLs and 5 votes, two avatars and "+2" are shown.
        if (voteCount > maxDisplayed) {
            TextComponent(
                model = TextModel(
                    text = "+${voteCount - maxDisplayed}".toMNString(),
                    color = contentColor.copy(alpha = 0.7f)
                ),
                themedTypography = MNTheme.typography.labelSmall,
                modifier = Modifier.padding(
                    start = MNTheme.spaces.spacing050
                )
            )
        }
    }
}

/**
 * Draws one option. The look depends on whether the poll has been voted on and whether this option
 * is the user's choice. Taps are forwarded to onVote only while no vote exists.
 */
@Composable
private fun PollOptionRow(
    option: PollOptionModel,
    model: MultipleChoicePollContentModel,
    contentColor: Color,
    isVoteSubmitting: Boolean,
    onVote: (String) -> Unit
) {
    // This row is highlighted only when the model's stored choice id equals this option's id.
    val isUserChoice = model.userChoiceId == option.id
    val hasVoted = model.hasVoted

    // Animate the bar fill from 0 to the option's percentage once the poll has been voted on
    val animatedProgress by animateFloatAsState(
        targetValue = if (hasVoted) option.percentage / 100f else 0f,
        animationSpec = tween(durationMillis = 300),
        label = "progress"
    )

    // The unfilled track is slightly stronger on dark backgrounds (0.15) than on light ones (0.1).
    val backgroundAlpha = if (model.isBackgroundLight) 0.1f else 0.15f
    // The user's own choice always gets 0.35 alpha. Other options get 0.2 on light backgrounds and
    // 0.25 on dark ones, so the chosen bar stands out in both themes.
    val barColor = if (model.isBackgroundLight) {
        if (isUserChoice) {
            contentColor.copy(alpha = 0.35f)
        } else {
            contentColor.copy(alpha = 0.2f)
        }
    } else {
        if (isUserChoice) {
            contentColor.copy(alpha = 0.35f)
        } else {
            contentColor.copy(alpha = 0.25f)
        }
    }

    // drawRoundRect works in pixels, so the theme radius is converted here. It uses the same
    // radius as the clip below, so the bar's corners match the row's corners.
    val cornerRadiusPx = with(LocalDensity.current) { MNTheme.radii.small.toPx() }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(MNTheme.radii.small))
            .background(contentColor.copy(alpha = backgroundAlpha))
            .drawBehind {
                // The bar is skipped entirely before voting, and the animated value is only read
                // while hasVoted is true.
                if (hasVoted) {
                    // For example, a percentage of 40 on a 300 px row targets 0.4. The bar grows
                    // to 120 px over 300 ms.
                    val barWidth = size.width * animatedProgress
                    drawRoundRect(
                        color = barColor,
                        topLeft = Offset.Zero,
                        size = Size(barWidth, size.height),
                        cornerRadius = CornerRadius(cornerRadiusPx)
                    )
                }
            }
            .then(
                if (!hasVoted && model.onVote != null && !isVoteSubmitting) {
                    // The tap target exists only when there is no vote yet, a handler is set and
                    // no submission is pending. Otherwise an empty Modifier is chained, so the row
                    // has no click behavior.
                    Modifier.clickable { onVote(option.id) }
                } else {
                    Modifier
                }
            )
    ) {
        // Text padding sits inside the clipped box, so the bar drawn behind always spans the full
        // row edge to edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = MNTheme.spaces.spacing200,
                    vertical = MNTheme.spaces.spacing150
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Option text - centered when not voted, left-aligned when voted
            TextComponent(
                model = TextModel(
                    text = option.text.toMNString(),
                    color = contentColor,
                    isBold = true,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                ),
                themedTypography = if (hasVoted) {
                    // After voting, the text shares the row with VoteDetails, so it keeps the
                    // default alignment.
                    MNTheme.typography.body
                } else {
                    // Before voting, the weighted text fills the whole row, so centering it
                    // centers the label on the row.
                    MNTheme.typography.body.copyWithAlignment(TextAlign.Center)
                },
                modifier = Modifier.weight(1f)
            )

            // Vote details are only shown after voting
            if (hasVoted) {
                // model.userAvatarUrl is the current user's avatar. VoteDetails shows it only on
                // the row the user picked.
                VoteDetails(
                    option = option,
                    contentColor = contentColor,
                    isPollPublic = model.isPublic,
                    isUserChoice = isUserChoice,
                    voterAvatarUrl = model.userAvatarUrl
                )
            }
        }
    }
}

/**
 * Shows the vote details of an option:
 * - the user's avatar when this option is the user's choice (followed by "+" when other voters' avatars follow)
 * - the avatars of other voters for public polls
 * - the vote count for non-public polls
 * - the percentage
 */
@Composable
private fun VoteDetails(
    option: PollOptionModel,
    contentColor: Color,
    isPollPublic: Boolean,
    isUserChoice: Boolean,
    voterAvatarUrl: String?
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing050)
    ) {
        // The user's avatar appears only on their chosen option, and only when an avatar URL
        // exists.
        if (isUserChoice && voterAvatarUrl != null) {
            UserAvatar(avatarUrl = voterAvatarUrl)

            // Uses the same condition as the stack below, so the "+" appears only when more
            // avatars follow the user's own.
            if (isPollPublic && option.answererAvatarUrls.isNotEmpty()) {
                TextComponent(
                    model = TextModel(
                        text = "+".toMNString(),
                        color = contentColor
                    ),
                    themedTypography = MNTheme.typography.labelMediumBold
                )
            }
        }

        // Public polls show voters as avatars and show no count text. Numbers appear only as the
        // "+N" overflow label.
        if (isPollPublic && option.answererAvatarUrls.isNotEmpty()) {
            AnswererAvatarsStack(
                avatarUrls = option.answererAvatarUrls,
                voteCount = option.voteCount,
                contentColor = contentColor
            )
        }

        // Vote count text (plural-aware) for non-public polls
        if (!isPollPublic) {
            // The plural form is chosen by voteCount, which is also passed as the format argument.
            // Any literal "{0}" in the chosen string is replaced with the count as well.
            TextComponent(
                model = TextModel(
                    text = pluralStringResource(R.plurals.response_count, option.voteCount, option.voteCount).replace("{0}", option.voteCount.toString()).toMNString(),
                    color = contentColor.copy(alpha = 0.7f)
                ),
                themedTypography = MNTheme.typography.labelSmall
            )
        }

        // The percentage is the last element on every voted row. For example, 40 renders as "40%".
        TextComponent(
            model = TextModel(
                text = "${option.percentage}%".toMNString(),
                color = contentColor
            ),
            themedTypography = MNTheme.typography.labelMediumBold
        )
    }
}

@Composable
private fun UserAvatar(avatarUrl: String) {
    // Sized NANO so the user's avatar fits within the row's text height.
    SingleAvatarComponent(
        model = SingleAvatarModel(ImageModel.simpleAvatarImageModel(avatarUrl)),
        style = BasicAvatarStyle(size = AvatarSize.NANO)
    )
}
