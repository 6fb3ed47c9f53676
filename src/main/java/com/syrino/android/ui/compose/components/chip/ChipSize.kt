/*
 * Describes the chip sizes as a sealed class with two objects, so a when expression over ChipSize
 * only has to cover Medium and Large. Each object passes its icon size and a matching spinner size
 * to the constructor. Corner radius, padding and label style are read from MNTheme during
 * composition.
 */
package com.syrino.android.ui.compose.components.chip

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.spinner.SpinnerSize

/**
 * Chip metrics. Only sizes with an avatarSize draw the leading and trailing icons.
 */
sealed class ChipSize(
    val avatarSize: Dp?,
    val spinnerSize: SpinnerSize,
) {
    /**
     * This is computed from avatarSize on every read. Both Medium (16dp) and Large (20dp) set
     * avatarSize, so it is true for both of them.
     */
    val supportsAvatar: Boolean
        get() = avatarSize != null

    @Composable
    abstract fun cornerRadius(): Dp

    @Composable
    abstract fun contentPadding(): PaddingValues

    @Composable
    abstract fun labelStyle(): MNTextStyle

    object Medium : ChipSize(avatarSize = 16.dp, spinnerSize = SpinnerSize.SIZE_16) {
        @Composable
        override fun cornerRadius(): Dp = MNTheme.radii.small

        /**
         * Medium pads less than Large: spacing075 horizontally and spacing025 vertically, against
         * spacing100 and spacing050.
         */
        @Composable
        override fun contentPadding(): PaddingValues = PaddingValues(
            horizontal = MNTheme.spaces.spacing075,
            vertical = MNTheme.spaces.spacing025,
        )

        @Composable
        override fun labelStyle(): MNTextStyle = MNTheme.typography.labelSmall
    }

    object Large : ChipSize(avatarSize = 20.dp, spinnerSize = SpinnerSize.SIZE_20) {
        @Composable
        override fun cornerRadius(): Dp = MNTheme.radii.medium

        @Composable
        override fun contentPadding(): PaddingValues = PaddingValues(
            horizontal = MNTheme.spaces.spacing100,
            vertical = MNTheme.spaces.spacing050,
        )

        @Composable
        override fun labelStyle(): MNTextStyle = MNTheme.typography.labelMedium
    }
}
