package com.syrino.android.ui.compose.components.iconbutton

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.syrino.android.ui.compose.components.spinner.SpinnerSize

/**
 * The round button's diameter, the icon drawn inside it and the spinner that replaces the icon
 * while loading.
 */
sealed class IconButtonSize(
    val size: Dp,
    val iconSize: Dp,
    val spinnerSize: SpinnerSize,
) {
    object Tiny : IconButtonSize(24.dp, 16.dp, SpinnerSize.SIZE_16)

    object Small : IconButtonSize(32.dp, 20.dp, SpinnerSize.SIZE_20)

    object Medium : IconButtonSize(40.dp, 24.dp, SpinnerSize.SIZE_24)
}

/**
 * Sizes of the filled (always tinted) icon button.
 */
sealed class FilledIconButtonSize(
    val size: Dp,
    val iconSize: Dp,
    val spinnerSize: SpinnerSize,
) {
    object Small : FilledIconButtonSize(32.dp, 16.dp, SpinnerSize.SIZE_16)

    object Medium : FilledIconButtonSize(40.dp, 20.dp, SpinnerSize.SIZE_20)
}
