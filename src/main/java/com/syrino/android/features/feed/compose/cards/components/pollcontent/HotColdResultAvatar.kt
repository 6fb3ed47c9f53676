package com.syrino.android.features.feed.compose.cards.components.pollcontent

import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.TemporaryAvatarComponent

/**
 * The member's avatar over the results chart, centred on the column of their vote: the chart
 * spans [maxWidth] in ten equal columns, and [index] (0..9) picks one.
 */
@Composable
internal fun HotColdResultAvatar(
    index: Int,
    density: Density,
    avatarUrl: String,
    avatarSize: AvatarSize,
    diameter: Dp,
    maxWidth: Dp
) {
    val columnWidth = maxWidth / 10
    val x = with(density) { (columnWidth * index + (columnWidth - diameter) / 2).roundToPx() }
    TemporaryAvatarComponent(
        avatarUrl = avatarUrl,
        size = avatarSize.singleAvatarSize.diameter,
        modifier = Modifier.offset { IntOffset(x, 0) }
    )
}
