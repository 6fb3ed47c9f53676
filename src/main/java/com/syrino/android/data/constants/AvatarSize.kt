/*
 * Ties each avatar size to an IconSize, which supplies its pixel dimension for a view, and to a
 * corner radius that grows with size, from 2 at the smallest to 24 at the largest. A size is used
 * directly as an entry, or resolved from a plain integer through the companion lookup, which falls
 * back to a default supplied by the caller.
 */
package com.syrino.android.data.constants

import android.view.View

/**
 * Class used to represent the different possible sizes of avatars along with their equivalent
 * corner radius
 */
enum class AvatarSize(
    val iconSize: IconSize,
    val cornerRadius: Float
) {
    SIZE_10(IconSize.SIZE_10, 2f),
    SIZE_16(IconSize.SIZE_16, 2f),
    SIZE_20(IconSize.SIZE_20, 4f),
    SIZE_24(IconSize.SIZE_24, 4f),
    SIZE_30(IconSize.SIZE_30, 4f),
    SIZE_32(IconSize.SIZE_32, 4f),
    SIZE_40(IconSize.SIZE_40, 8f),
    SIZE_56(IconSize.SIZE_56, 8f),
    SIZE_64(IconSize.SIZE_64, 8f),
    SIZE_78(IconSize.SIZE_78, 12f),
    SIZE_90(IconSize.SIZE_90, 12f),
    SIZE_96(IconSize.SIZE_96, 16f),
    SIZE_128(IconSize.SIZE_128, 16f),
    SIZE_192(IconSize.SIZE_192, 24f),
    SIZE_208(IconSize.SIZE_208, 24f);

    fun getDimenFromAvatarSize(viewContext: View): Int {
        return iconSize.getDimenFromIconSize(viewContext)
    }

    companion object {
        fun getAvatarSizeFromCustomAvatarSize(
            customAvatarSize: Int,
            defaultValue: AvatarSize
        ): AvatarSize {
            // Only exact matches map to a size; 10, 20 and 30 have no branch and, like 48, return
            // defaultValue.
            return when (customAvatarSize) {
                16 -> SIZE_16
                24 -> SIZE_24
                32 -> SIZE_32
                40 -> SIZE_40
                56 -> SIZE_56
                64 -> SIZE_64
                78 -> SIZE_78
                90 -> SIZE_90
                96 -> SIZE_96
                128 -> SIZE_128
                192 -> SIZE_192
                208 -> SIZE_208
                else -> defaultValue
            }
        }

        @Deprecated("Use the non static getDimenFromAvatarSize")
        fun getDimenFromAvatarSize(viewContext: View, avatarSize: AvatarSize): Int {
            return avatarSize.iconSize.getDimenFromIconSize(viewContext)
        }
    }
}
