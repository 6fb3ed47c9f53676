/*
 * Button style that fills with the theme's warning color and draws content in the matching
 * on-warning color. It pairs these with the ON_WARNING spinner style, and it is open so that
 * SimpleWarningButtonStyle can extend it.
 */
package com.syrino.android.ui.compose.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.spinner.SpinnerStyle

open class WarningButtonStyle(
    override val size: ButtonSize,
) : ButtonStyle {
    override val spinnerStyle = SpinnerStyle.ON_WARNING

    @Composable
    override fun computeBackgroundColor(): Color = MNTheme.colors.fillWarning

    @Composable
    override fun computeContentColor(): Color = MNTheme.colors.textOnWarning
}
