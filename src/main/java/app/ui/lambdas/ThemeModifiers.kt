package app.ui.lambdas

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.app.theme.MNTheme

/**
 * Puts the theme's background under this modifier, so content drawn with it (a preview, say)
 * sits on an opaque theme-coloured surface whatever its own background does.
 */
@Composable
fun Modifier.applyTheme(theme: MNTheme): Modifier = Modifier.background(theme.colors.background).then(this)
