/*
 * Lays out a horizontal bar of badges. BadgeBarComponent reads the style's avatar style once and
 * passes it to each BadgeItem and to the trailing SeeMoreBox, so the badges and the see-more entry
 * share one size and corner shape. Each badge's tap is wrapped so that onBadgeClick receives that
 * badge's own model. The see-more tap calls onShowMoreClick with no arguments. SeeMoreBox does not
 * draw an avatar; it builds a plain box from the avatar size's diameter and square corner radius.
 */
package com.syrino.android.ui.compose.components.badgebar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.avatar.BadgeAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent

/**
 * A horizontal row of badges; a see-more entry follows the last badge when the model asks for it.
 */
@Composable
fun BadgeBarComponent(
    model: BadgeBarModel,
    modifier: Modifier = Modifier,
    style: BadgeBarStyle = BadgeBarStyle(),
    onBadgeClick: (BadgeBarItemModel) -> Unit,
    onShowMoreClick: () -> Unit,
)
{
    val avatarStyle = style.avatarStyle
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
    ) {
        // Badges are composed lazily in list order. If the list is empty, the row holds only the
        // see-more entry, and only when showSeeMore is set.
        items(model.items) { item ->
            BadgeItem(
                model = item,
                onItemClicked = { onBadgeClick(item) },
                badgeAvatarStyle = avatarStyle,
            )
        }
        // The see-more entry is its own lazy item added after the badges, so it always comes last
        // and scrolls with them.
        if (model.showSeeMore) {
            item {
                SeeMoreBox(
                    onClick = onShowMoreClick,
                    badgeAvatarStyle = avatarStyle,
                )
            }
        }
    }
}

/**
 * One badge of the bar, drawn as a square avatar that runs onItemClicked when tapped.
 */
@Composable
fun BadgeItem(
    model: BadgeBarItemModel,
    onItemClicked: () -> Unit,
    badgeAvatarStyle: BadgeAvatarStyle,
)
{
    SingleAvatarComponent(
        model = model.singleAvatarModel,
        style = badgeAvatarStyle,
        onClick = onItemClicked,
    )
}

/**
 * The see-more entry: a box the size and corner shape of a badge, with an ellipsis.
 */
@Composable
fun SeeMoreBox(
    onClick: () -> Unit,
    badgeAvatarStyle: BadgeAvatarStyle,
)
{
    // The diameter and square corner radius come from the same size a badge uses. For
    // SingleAvatarSize.SMALL, for example, the box is 40dp across with 8dp corners.
    val size = badgeAvatarStyle.size.singleAvatarSize
    // Clip comes before background and clickable, so both the fill and the click ripple stay
    // inside the rounded corners.
    Box(
        modifier = Modifier
            .size(size.diameter)
            .clip(RoundedCornerShape(size.squareCornerRadius))
            .background(MNTheme.colors.surface)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = "\u2026", color = MNTheme.colors.textSecondary)
    }
}
