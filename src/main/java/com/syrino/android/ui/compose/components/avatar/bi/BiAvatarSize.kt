package com.syrino.android.ui.compose.components.avatar.bi

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Two overlapping avatars: each is avatarSize across, and the pair fills a totalSize square, one
 * at the top-start corner and one at the bottom-end corner.
 */
enum class BiAvatarSize(
    val avatarSize: Dp,
    val totalSize: Dp,
)
{
    EXTRA_SMALL(10.dp, 16.dp),
    XMICRO(10.dp, 16.dp),
    NANO(12.dp, 20.dp),
    MICRO(16.dp, 24.dp),
    TINY(20.dp, 32.dp),
    SMALL(24.dp, 40.dp),
    MEDIUM(30.dp, 48.dp),
    LARGE(40.dp, 64.dp),
    HUGE(60.dp, 96.dp),
    EXTRA_HUGE(80.dp, 128.dp),
    GIGANTIC(120.dp, 192.dp),
}
