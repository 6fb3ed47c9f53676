package textstyles

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

/**
 * The theme's default text style for a text model: the body style of the nearest enclosing theme.
 */
@Composable
@ReadOnlyComposable
fun MNTheme.textStyleModel(): MNTextStyle = typography.body
