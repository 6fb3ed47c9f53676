package com.syrino.android.ui.compose.components.spinner

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.MNTheme

/**
 * The spinner's colour for each background it can sit on. The colour is a composable lambda, so it
 * is read from the current theme when the spinner draws.
 */
enum class SpinnerStyle(
    val color: @Composable () -> Color,
) {
    DEFAULT({ MNTheme.colors.icon }),
    INVERTED({ MNTheme.colors.iconInverted }),
    ON_WARNING({ MNTheme.colors.iconOnWarning }),
    ON_CAUTION({ MNTheme.colors.iconOnCaution }),
    ON_BUTTON_THEME({ MNTheme.colors.iconOnButtonTheme }),
    ON_IMAGE({ MNTheme.colors.iconOnImage }),
}
