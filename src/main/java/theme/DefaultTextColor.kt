package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

/**
 * The default text colour: the theme's primary text colour.
 */
@Composable
@ReadOnlyComposable
fun MNTheme.defaultTextColor(): Color = colors.textPrimary
