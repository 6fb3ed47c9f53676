/*
 * Defines four fixed button sizes as singleton objects that a button style carries. A button reads
 * label style, corner radius, minimum height, spinner size and horizontal padding from its size
 * object. Only the label style is composable, because it reads MNTheme typography; every other
 * metric is a constant. Minimum height drops in 8dp steps: 48dp, 40dp, 32dp, 24dp.
 */
package com.syrino.android.ui.compose.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.spinner.SpinnerSize

/**
 * Label style, corner radius, minimum height, spinner and horizontal padding of a button.
 */
interface ButtonSize {
    /**
     * Must be called during composition, because it reads the theme.
     */
    @Composable
    fun getTextStyle(): MNTextStyle

    val cornerRadius: Dp
    val minimumHeight: Dp
    val spinnerSize: SpinnerSize
    val padding: Dp

    object Large : ButtonSize {
        @Composable
        override fun getTextStyle(): MNTextStyle = MNTheme.typography.labelLargeBold

        override val cornerRadius: Dp = 8.dp
        override val minimumHeight: Dp = 48.dp
        /**
         * Spinner size shrinks with the button: SIZE_24 here, SIZE_20 for Medium, SIZE_16 for
         * Small and Tiny.
         */
        override val spinnerSize: SpinnerSize = SpinnerSize.SIZE_24
        override val padding: Dp = 16.dp
    }

    object Medium : ButtonSize {
        @Composable
        override fun getTextStyle(): MNTextStyle = MNTheme.typography.labelMediumBold

        override val cornerRadius: Dp = 8.dp
        override val minimumHeight: Dp = 40.dp
        override val spinnerSize: SpinnerSize = SpinnerSize.SIZE_20
        override val padding: Dp = 12.dp
    }

    object Small : ButtonSize {
        @Composable
        override fun getTextStyle(): MNTextStyle = MNTheme.typography.labelSmallBold

        override val cornerRadius: Dp = 6.dp
        override val minimumHeight: Dp = 32.dp
        override val spinnerSize: SpinnerSize = SpinnerSize.SIZE_16
        override val padding: Dp = 12.dp
    }

    /**
     * Tiny uses the same label style and spinner as Small but has a 4dp radius, 24dp height and
     * 8dp padding.
     */
    object Tiny : ButtonSize {
        @Composable
        override fun getTextStyle(): MNTextStyle = MNTheme.typography.labelSmallBold

        override val cornerRadius: Dp = 4.dp
        override val minimumHeight: Dp = 24.dp
        override val spinnerSize: SpinnerSize = SpinnerSize.SIZE_16
        override val padding: Dp = 8.dp
    }
}
