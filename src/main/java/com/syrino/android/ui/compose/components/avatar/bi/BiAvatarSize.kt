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
    // The transparent gap cut around the front avatar, twice the three-avatar outline of the same
    // size (2dp for SMALL).
    val spacing: Dp,
) {
    EXTRA_SMALL(10.dp, 16.dp, 1.dp),
    XMICRO(10.dp, 16.dp, 1.dp),
    NANO(12.dp, 20.dp, 1.dp),
    MICRO(16.dp, 24.dp, 2.dp),
    TINY(20.dp, 32.dp, 2.dp),
    SMALL(24.dp, 40.dp, 2.dp),
    MEDIUM(30.dp, 48.dp, 3.dp),
    LARGE(40.dp, 64.dp, 3.dp),
    HUGE(60.dp, 96.dp, 4.dp),
    EXTRA_HUGE(80.dp, 128.dp, 4.dp),
    GIGANTIC(120.dp, 192.dp, 6.dp),
}
