package typography

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

/**
 * Text style of a contextual menu item: labelLarge, the style the menu popup draws item text in.
 */
@Composable
@ReadOnlyComposable
fun MNTheme.menuItemTextStyle(): MNTextStyle = typography.labelLarge
