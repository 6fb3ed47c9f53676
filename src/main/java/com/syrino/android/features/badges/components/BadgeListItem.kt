/*
 * Lays out one badge row from its model and two styles. badgeStyle draws the avatar, while
 * BadgeListStyle supplies the spacing, padding and corner radius. The click handler is optional,
 * and the row keeps no state of its own.
 */
package com.syrino.android.features.badges.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.features.badges.components.styles.BadgeListStyle
import com.syrino.android.ui.compose.components.avatar.BadgeAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.text.TextComponent

/**
 * One row of the badge list: the badge's avatar, then its title. The row is clickable only when
 * onBadgeClicked is given, and hands the whole item to it.
 */
@Composable
fun BadgeListItem(
    item: BadgeListItemModel,
    onBadgeClicked: ((BadgeListItemModel) -> Unit)?,
    style: BadgeListStyle,
    badgeStyle: BadgeAvatarStyle,
    modifier: Modifier = Modifier,
) {
    // Without a handler the row gets a plain Modifier, so it has no ripple and no click semantics.
    val clickModifier = if (onBadgeClicked != null) Modifier.clickable { onBadgeClicked(item) } else Modifier
    // Modifier order matters here. The outer vertical padding is half of itemSpacing, so two
    // neighbouring rows add up to one full gap, and it sits outside the clip and click area.
    // badgeItemPadding comes after the click, so the rounded pressed area includes the space
    // around the avatar and title.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = style.itemSpacing / 2)
            .clip(RoundedCornerShape(style.badgeItemCornerRadius))
            .then(clickModifier)
            .padding(style.badgeItemPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SingleAvatarComponent(model = item.singleAvatarModel, style = badgeStyle)
        // The 12dp gap between avatar and title is fixed rather than taken from the style.
        Spacer(modifier = Modifier.width(12.dp))
        TextComponent(model = item.titleModel)
    }
}
