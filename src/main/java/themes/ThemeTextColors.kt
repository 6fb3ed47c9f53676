package themes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

/**
 * Colour of formatted (string-resource) text: the theme's primary text colour, the same one a
 * TextComponent falls back to.
 */
val MNTheme.formattedTextColor: Color
    @Composable @ReadOnlyComposable get() = colors.textPrimary
