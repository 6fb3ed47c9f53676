/*
 * Pairs each chip look with lambdas that read MNTheme colours. A style object therefore holds no
 * colour until a chip invokes the lambdas during composition, and a theme change shows on the next
 * recomposition. The spinner style defaults to DEFAULT, and the on-image and button styles pass
 * their own on-fill spinner.
 */
package com.syrino.android.ui.compose.components.chip

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.spinner.SpinnerStyle

/**
 * Background, label and icon colours of a chip, read from the theme when the chip draws.
 */
sealed class ChipStyle(
    val backgroundColor: @Composable () -> Color,
    val textColor: @Composable () -> Color,
    val iconColor: @Composable () -> Color,
    val spinnerStyle: SpinnerStyle = SpinnerStyle.DEFAULT,
) {
    object Default : ChipStyle(
        { MNTheme.colors.fillSecondary },
        { MNTheme.colors.textSecondary },
        { MNTheme.colors.icon },
    )

    object OnImage : ChipStyle(
        { MNTheme.colors.fillOnImageEmphasis },
        { MNTheme.colors.textOnImage },
        { MNTheme.colors.iconOnImage },
        SpinnerStyle.ON_IMAGE,
    )

    object Button : ChipStyle(
        { MNTheme.colors.fillButtonTheme },
        { MNTheme.colors.textOnButtonTheme },
        { MNTheme.colors.iconOnButtonTheme },
        SpinnerStyle.ON_BUTTON_THEME,
    )

    /**
     * Both role styles keep the neutral secondary fill, tint the label and icon with the role
     * colour, and use the DEFAULT spinner.
     */
    object RoleHost : ChipStyle(
        { MNTheme.colors.fillSecondary },
        { MNTheme.colors.roleHost },
        { MNTheme.colors.roleHost },
    )

    object RoleModerator : ChipStyle(
        { MNTheme.colors.fillSecondary },
        { MNTheme.colors.roleModerator },
        { MNTheme.colors.roleModerator },
    )
}
