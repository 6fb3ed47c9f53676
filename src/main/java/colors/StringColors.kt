package colors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

/**
 * Colour of plain string text: the theme's primary text colour.
 */
@Composable
@ReadOnlyComposable
fun MNTheme.getStringColor(): Color = colors.textPrimary
