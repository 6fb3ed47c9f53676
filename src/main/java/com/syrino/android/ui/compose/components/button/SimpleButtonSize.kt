/*
 * Defines the four sizes a simple button can take, each adding an icon size and an icon-to-text
 * gap to an existing ButtonSize. Every object forwards text style, corner radius, minimum height,
 * spinner size and padding to its matching ButtonSize object, so only the two icon values are
 * owned here. A shared dimension is changed in ButtonSize, not in these objects.
 */
package com.syrino.android.ui.compose.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.ui.compose.components.spinner.SpinnerSize

sealed class SimpleButtonSize : ButtonSize {
    /**
     * Sets the width and height of the leading icon, the trailing icon and the loading spinner in
     * SimpleButtonComponent.
     */
    abstract val iconSize: Dp
    /**
     * Width of the Spacer between an icon and the label; a button without icons gets no gap.
     */
    abstract val iconToTextPadding: Dp

    object Large : SimpleButtonSize() {
        private val delegate = ButtonSize.Large

        override val iconSize: Dp
            get() = 24.dp

        override val iconToTextPadding: Dp
            get() = 8.dp

        @Composable
        override fun getTextStyle(): MNTextStyle = delegate.getTextStyle()

        override val cornerRadius: Dp
            get() = delegate.cornerRadius

        override val minimumHeight: Dp
            get() = delegate.minimumHeight

        override val spinnerSize: SpinnerSize
            get() = delegate.spinnerSize

        override val padding: Dp
            get() = delegate.padding
    }

    /**
     * Medium sits between the 24 dp icons of Large and the 16 dp icons of Small, so one 20 dp icon
     * plus its 8 dp gap adds 28 dp beside the label.
     */
    object Medium : SimpleButtonSize() {
        private val delegate = ButtonSize.Medium

        override val iconSize: Dp
            get() = 20.dp

        override val iconToTextPadding: Dp
            get() = 8.dp

        @Composable
        override fun getTextStyle(): MNTextStyle = delegate.getTextStyle()

        override val cornerRadius: Dp
            get() = delegate.cornerRadius

        override val minimumHeight: Dp
            get() = delegate.minimumHeight

        override val spinnerSize: SpinnerSize
            get() = delegate.spinnerSize

        override val padding: Dp
            get() = delegate.padding
    }

    object Small : SimpleButtonSize() {
        private val delegate = ButtonSize.Small

        override val iconSize: Dp
            get() = 16.dp

        override val iconToTextPadding: Dp
            get() = 8.dp

        @Composable
        override fun getTextStyle(): MNTextStyle = delegate.getTextStyle()

        override val cornerRadius: Dp
            get() = delegate.cornerRadius

        override val minimumHeight: Dp
            get() = delegate.minimumHeight

        override val spinnerSize: SpinnerSize
            get() = delegate.spinnerSize

        override val padding: Dp
            get() = delegate.padding
    }

    object Tiny : SimpleButtonSize() {
        /**
         * Tiny pairs a 16 dp icon with a 4 dp gap, half the 8 dp used by the three larger sizes.
         */
        private val delegate = ButtonSize.Tiny

        override val iconSize: Dp
            get() = 16.dp

        override val iconToTextPadding: Dp
            get() = 4.dp

        @Composable
        override fun getTextStyle(): MNTextStyle = delegate.getTextStyle()

        override val cornerRadius: Dp
            get() = delegate.cornerRadius

        override val minimumHeight: Dp
            get() = delegate.minimumHeight

        override val spinnerSize: SpinnerSize
            get() = delegate.spinnerSize

        override val padding: Dp
            get() = delegate.padding
    }
}
