package com.syrino.android.ui.compose.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.spinner.SpinnerStyle

/**
 * A button's size, its spinner and its colours, which are read from the theme in composition.
 */
interface ButtonStyle {
    val size: ButtonSize
    val spinnerStyle: SpinnerStyle

    @Composable
    fun computeBackgroundColor(): Color

    @Composable
    fun computeContentColor(): Color
}

/**
 * A button style whose size also carries icon metrics, for SimpleButtonComponent.
 */
interface SimpleButtonStyle : ButtonStyle {
    override val size: SimpleButtonSize
}

/**
 * Filled with the theme's button colour.
 */
open class PrimaryButtonStyle(
    override val size: ButtonSize,
) : ButtonStyle {
    override val spinnerStyle = SpinnerStyle.ON_BUTTON_THEME

    @Composable
    override fun computeBackgroundColor(): Color = MNTheme.colors.fillButtonTheme

    @Composable
    override fun computeContentColor(): Color = MNTheme.colors.textOnButtonTheme
}

/**
 * Neutral secondary fill with primary text.
 */
open class SecondaryButtonStyle(
    override val size: ButtonSize,
) : ButtonStyle {
    override val spinnerStyle = SpinnerStyle.DEFAULT

    @Composable
    override fun computeBackgroundColor(): Color = MNTheme.colors.fillSecondary

    @Composable
    override fun computeContentColor(): Color = MNTheme.colors.textPrimary
}

/**
 * Caution fill with matching on-caution text.
 */
open class CautionButtonStyle(
    override val size: ButtonSize,
) : ButtonStyle {
    override val spinnerStyle = SpinnerStyle.ON_CAUTION

    @Composable
    override fun computeBackgroundColor(): Color = MNTheme.colors.fillCaution

    @Composable
    override fun computeContentColor(): Color = MNTheme.colors.textOnCaution
}
