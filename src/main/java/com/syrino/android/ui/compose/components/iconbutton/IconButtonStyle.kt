/*
 * Each enum constant describes one icon button look by pairing two composable lambdas, one for the
 * background color and one for the icon color, with the spinner style to use while the button is
 * loading. The colors are lambdas rather than plain values, so they are resolved only when invoked
 * during composition. That lets a theme-dependent color change without touching this enum.
 */
package com.syrino.android.ui.compose.components.iconbutton

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.syrino.android.ui.compose.components.spinner.SpinnerStyle

import iconbuttoncolors.DefaultBackgroundColor
import iconbuttoncolors.DefaultIconColor
import iconbuttoncolors.OnHoverBackgroundColor
import iconbuttoncolors.OnHoverIconColor
import iconbuttoncolors.OnSelectedBackgroundColor
import iconbuttoncolors.OnSelectedIconColor
import iconbuttoncolors.SecondaryBackgroundColor
import iconbuttoncolors.SecondaryIconColor
import iconbuttoncolors.SecondaryOnHoverBackgroundColor
import iconbuttoncolors.SecondaryOnHoverIconColor
import iconbuttoncolors.SecondaryOnSelectedBackgroundColor
import iconbuttoncolors.SecondaryOnSelectedIconColor
import iconbuttoncolors.OnThemeBackgroundColor
import iconbuttoncolors.OnThemeIconColor
import iconbuttoncolors.OnImageBackgroundColor
import iconbuttoncolors.OnImageIconColor
import iconbuttoncolors.WarningBackgroundColor
import iconbuttoncolors.WarningIconColor

/**
 * The two color properties must be invoked from a composable scope. When a constant omits the
 * third argument, spinnerStyle falls back to SpinnerStyle.DEFAULT.
 */
enum class IconButtonStyle (
    val backgroundColor: @Composable () -> Color,
    val iconColor: @Composable () -> Color,
    val spinnerStyle: SpinnerStyle = SpinnerStyle.DEFAULT,
) {
    Default(DefaultBackgroundColor, DefaultIconColor),
    OnHover(OnHoverBackgroundColor, OnHoverIconColor),
    OnSelected(OnSelectedBackgroundColor, OnSelectedIconColor),
    Secondary(SecondaryBackgroundColor, SecondaryIconColor),
    SecondaryOnHover(SecondaryOnHoverBackgroundColor, SecondaryOnHoverIconColor),
    SecondaryOnSelected(SecondaryOnSelectedBackgroundColor, SecondaryOnSelectedIconColor),
    /**
     * OnTheme and OnImage are the only constants that set their own spinner style, so the loading
     * indicator stays distinguishable on themed and image backgrounds.
     */
    OnTheme(OnThemeBackgroundColor, OnThemeIconColor, SpinnerStyle.ON_BUTTON_THEME),
    OnImage(OnImageBackgroundColor, OnImageIconColor, SpinnerStyle.ON_IMAGE),
    Warning(WarningBackgroundColor, WarningIconColor),
}
