/*
 * Maps a fixed set of icon sizes to dimension resources and converts other inputs, such as plain
 * integers, spinner sizes and badge sizes, into one of those entries. Each entry carries a dimen
 * resource id, which getDimenFromIconSize resolves against a View through resolveDimen. The
 * integer lookups return the caller's default for any value without a branch.
 */
package com.syrino.android.data.constants

import android.view.View
import com.syrino.android.R
import com.syrino.android.extensions.resolveDimen

/**
 * sizeDimenRes is an Android dimen resource id, not a size itself, so it has to be resolved before
 * use.
 */
enum class IconSize(val sizeDimenRes: Int)
{
    SIZE_4(R.dimen.size_in_px_4),
    SIZE_8(R.dimen.size_in_px_8),
    SIZE_10(R.dimen.size_in_px_10),
    SIZE_12(R.dimen.size_in_px_12),
    SIZE_16(R.dimen.size_in_px_16),
    SIZE_20(R.dimen.size_in_px_20),
    SIZE_24(R.dimen.size_in_px_24),
    SIZE_30(R.dimen.size_in_px_30),
    SIZE_32(R.dimen.size_in_px_32),
    SIZE_40(R.dimen.size_in_px_40),
    SIZE_48(R.dimen.size_in_px_48),
    SIZE_56(R.dimen.size_in_px_56),
    SIZE_64(R.dimen.size_in_px_64),
    SIZE_78(R.dimen.size_in_px_78),
    SIZE_90(R.dimen.size_in_px_90),
    SIZE_96(R.dimen.size_in_px_96),
    SIZE_128(R.dimen.size_in_px_128),
    SIZE_192(R.dimen.size_in_px_192),
    SIZE_208(R.dimen.size_in_px_208);

    /**
     * Preferred over the deprecated companion overload, which does the same resolution for an
     * explicitly passed IconSize.
     */
    fun getDimenFromIconSize(viewContext: View) = viewContext.resolveDimen(sizeDimenRes)

    companion object
    {
        @Deprecated(message = "Use the non static getDimenFromIconSize")
        fun getDimenFromIconSize(viewContext: View, iconSize: IconSize) = viewContext.resolveDimen(iconSize.sizeDimenRes)

        // Only the exact integers listed match, and not every entry has one:
        // getIconSizeFromCustomIconSize(20, SIZE_16) returns SIZE_16 even though SIZE_20 exists,
        // and 30 behaves the same way.
        fun getIconSizeFromCustomIconSize(customIconSize: Int, defaultValue: IconSize): IconSize
        {
            val sizeToAttempt: IconSize = when (customIconSize)
            {
                4 -> SIZE_4
                8 -> SIZE_8
                10 -> SIZE_10
                12 -> SIZE_12
                16 -> SIZE_16
                24 -> SIZE_24
                32 -> SIZE_32
                40 -> SIZE_40
                48 -> SIZE_48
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

            return sizeToAttempt;
        }

        // Only six spinner sizes map, from 10 to 48; for example, 12 returns defaultValue even
        // though SIZE_12 exists.
        fun getIconSizeFromSpinnerSize(spinnerSize: Int, defaultValue: IconSize): IconSize
        {
            val sizeToAttempt: IconSize = when (spinnerSize)
            {
                10 -> SIZE_10
                16 -> SIZE_16
                24 -> SIZE_24
                32 -> SIZE_32
                40 -> SIZE_40
                48 -> SIZE_48
                else -> defaultValue
            }

            return sizeToAttempt
        }

        /**
         * @param badgeSize The BadgeSize for the badge to which the icon should fit
         * @param removePadding Whether to ignore the padding around the icon
         */
        @JvmOverloads
        fun getIconSizeForIconOnlyBadge(badgeSize: BadgeSize, removePadding: Boolean = false): IconSize
        {
            // With removePadding the icon grows one step to fill the badge, so MEDIUM gives
            // SIZE_24 normally and SIZE_32 without padding, while MICRO gives SIZE_16 either way.
            return when (badgeSize)
            {
                BadgeSize.MICRO -> SIZE_16
                BadgeSize.TINY -> if (removePadding) SIZE_16 else SIZE_10
                BadgeSize.SMALL -> if (removePadding) SIZE_24 else SIZE_16
                BadgeSize.MEDIUM -> if (removePadding) SIZE_32 else SIZE_24
                BadgeSize.LARGE -> if (removePadding) SIZE_40 else SIZE_32
            }
        }
    }
}
