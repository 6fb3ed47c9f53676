package com.syrino.android.data.constants

import android.view.View

/**
 * Size of an avatar stack: the avatar size when one avatar is shown alone, and the smaller size
 * each avatar gets when several share a circular stack.
 */
enum class StackedAvatarSize(
    private val singleAvatarSize: AvatarSize,
    private val multiAvatarSize: AvatarSize,
) {
    EXTRA_TINY(AvatarSize.SIZE_16, AvatarSize.SIZE_10),
    TINY(AvatarSize.SIZE_20, AvatarSize.SIZE_10),
    EXTRA_SMALL(AvatarSize.SIZE_24, AvatarSize.SIZE_16),
    SMALL(AvatarSize.SIZE_32, AvatarSize.SIZE_20),
    MEDIUM(AvatarSize.SIZE_40, AvatarSize.SIZE_24),
    LARGE(AvatarSize.SIZE_56, AvatarSize.SIZE_32),
    HUGE(AvatarSize.SIZE_96, AvatarSize.SIZE_56);

    fun getSingleAvatarSize(): AvatarSize = singleAvatarSize

    fun getMultiAvatarSize(): AvatarSize = multiAvatarSize

    /** The single-avatar size in pixels, resolved through [view]. */
    fun getSingleAvatarDimension(view: View): Int = singleAvatarSize.getDimenFromAvatarSize(view)

    /** The multi-avatar size in pixels, resolved through [view]. */
    fun getMultiAvatarDimension(view: View): Int = multiAvatarSize.getDimenFromAvatarSize(view)
}
