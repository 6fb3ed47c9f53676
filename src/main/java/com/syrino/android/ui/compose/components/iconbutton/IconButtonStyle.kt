package com.syrino.android.ui.compose.components.iconbutton

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.syrino.android.ui.compose.components.spinner.SpinnerStyle

import com.syrino.android.app.theme.MNTheme

/**
 * Each style pairs a background color with an icon color. Both are composable lambdas, so they are
 * resolved at composition time from the current theme rather than fixed when the enum constant is
 * created. spinnerStyle falls back to SpinnerStyle.DEFAULT, and only OnTheme and OnImage override
 * it.
 */
enum class IconButtonStyle (
    val backgroundColor: @Composable () -> Color,
    val iconColor: @Composable () -> Color,
    val spinnerStyle: SpinnerStyle = SpinnerStyle.DEFAULT,
) {
    Default({ MNTheme.colors.fill }, { MNTheme.colors.icon }),
    OnHover({ MNTheme.colors.fillHover }, { MNTheme.colors.icon }),
    OnSelected({ MNTheme.colors.fillSelected }, { MNTheme.colors.icon }),
    Secondary({ MNTheme.colors.fillSecondary }, { MNTheme.colors.icon }),
    SecondaryOnHover({ MNTheme.colors.fillSecondaryHover }, { MNTheme.colors.icon }),
    SecondaryOnSelected({ MNTheme.colors.fillSecondarySelected }, { MNTheme.colors.icon }),
    OnTheme({ MNTheme.colors.fillButtonTheme }, { MNTheme.colors.iconOnButtonTheme }, SpinnerStyle.ON_BUTTON_THEME),
    OnImage({ MNTheme.colors.fillOnImage }, { MNTheme.colors.iconOnImage }, SpinnerStyle.ON_IMAGE),
    Warning({ MNTheme.colors.fillWarning }, { MNTheme.colors.iconOnWarning }),
}
