/*
 * Button style with a transparent background, the theme's secondary text color for content and the
 * default spinner; it is open, so other styles can subclass it.
 */
package com.syrino.android.ui.compose.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.spinner.SpinnerStyle

open class TertiaryButtonStyle(
    override val size: ButtonSize,
): ButtonStyle {
    override val spinnerStyle = SpinnerStyle.DEFAULT

    @Composable
    override fun computeBackgroundColor(): Color {
        // The button draws no fill of its own, so whatever lies behind it shows through.
        return Color.Transparent
    }

    @Composable
    override fun computeContentColor(): Color {
        return MNTheme.colors.textSecondary
    }

}
