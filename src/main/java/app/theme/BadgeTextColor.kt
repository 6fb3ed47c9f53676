package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

/**
 * The colour of a count drawn on a badge: text on the caution fill that count badges use.
 */
@Composable
@ReadOnlyComposable
fun MNTheme.badgeTextColor(): Color = colors.textOnCaution
