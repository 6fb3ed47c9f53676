/*
 * Supplies a small chooser button style whose background and content colors are read from the
 * active MNTheme palette when the button composes, with the default spinner style.
 */
package app.onboarding.chooser

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleButtonStyle
import com.syrino.android.ui.compose.components.spinner.SpinnerStyle

internal class ChooserButtonStyle : SimpleButtonStyle {
    /**
     * Marked composable so the color follows whichever MNTheme wraps the button at the call site.
     */
    @Composable
    override fun computeBackgroundColor(): Color {
        return MNTheme.colors.surface
    }

    @Composable
    override fun computeContentColor(): Color {
        return MNTheme.colors.textPrimary
    }

    override val size = SimpleButtonSize.Small
    override val spinnerStyle = SpinnerStyle.DEFAULT
}
