package com.syrino.android.ui.compose.components.popups

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTheme

/**
 * The look of a bottom popup: its top corner radius, the sheet's background and the backdrop
 * behind it, the colours taken from the current theme.
 */
object PopupDefaults {
    val cornerRadius: Dp = 16.dp

    val contentBackground: Color
        @Composable @ReadOnlyComposable get() = MNTheme.colors.surface

    val backdropColor: Color
        @Composable @ReadOnlyComposable get() = MNTheme.colors.backdropMobilePopup
}
