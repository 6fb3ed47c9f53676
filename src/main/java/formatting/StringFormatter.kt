package formatting

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

/**
 * Theme colours for formatted chat text.
 */
object StringFormatter
{
    /**
     * The theme's primary text colour, the same one a TextComponent falls back to.
     */
    @Composable
    @ReadOnlyComposable
    fun textColor(theme: MNTheme): Color = theme.colors.textPrimary
}
