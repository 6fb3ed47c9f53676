/*
 * Ties each named avatar size to the same-named size of the single, paired and triple layouts. One
 * style value then fixes the dimensions for whichever layout AvatarComponent picks at render time
 * from the image count.
 */
package com.syrino.android.ui.compose.components.avatar

import androidx.compose.ui.unit.Dp
import com.syrino.android.ui.compose.components.avatar.bi.BiAvatarSize
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.avatar.tri.TriAvatarSize

enum class AvatarSize(
    val singleAvatarSize: SingleAvatarSize,
    val biAvatarSize: BiAvatarSize,
    val triAvatarSize: TriAvatarSize
) {
    XMICRO(SingleAvatarSize.XMICRO, BiAvatarSize.XMICRO, TriAvatarSize.XMICRO),
    NANO(SingleAvatarSize.NANO, BiAvatarSize.NANO, TriAvatarSize.NANO),
    MICRO(SingleAvatarSize.MICRO, BiAvatarSize.MICRO, TriAvatarSize.MICRO),
    TINY(SingleAvatarSize.TINY, BiAvatarSize.TINY, TriAvatarSize.TINY),
    SMALL(SingleAvatarSize.SMALL, BiAvatarSize.SMALL, TriAvatarSize.SMALL),
    MEDIUM(SingleAvatarSize.MEDIUM, BiAvatarSize.MEDIUM, TriAvatarSize.MEDIUM),
    LARGE(SingleAvatarSize.LARGE, BiAvatarSize.LARGE, TriAvatarSize.LARGE),
    HUGE(SingleAvatarSize.HUGE, BiAvatarSize.HUGE, TriAvatarSize.HUGE),
    EXTRA_HUGE(SingleAvatarSize.EXTRA_HUGE, BiAvatarSize.EXTRA_HUGE, TriAvatarSize.EXTRA_HUGE),
    GIGANTIC(SingleAvatarSize.GIGANTIC, BiAvatarSize.GIGANTIC, TriAvatarSize.GIGANTIC)
    ;

    /**
     * Takes the largest extent of the three layouts, comparing the single diameter with the paired
     * and triple total sizes. A container sized to this fits the avatar whatever the image count
     * turns out to be.
     */
    val maxArea: Dp
        get() = maxOf(
            singleAvatarSize.diameter,
            biAvatarSize.totalSize,
            triAvatarSize.totalSize
        )
}
