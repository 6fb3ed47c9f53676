package com.syrino.android.app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.theme.data.ThemeData
import theming.ThemeState

/**
 * The mode and theme data of the nearest enclosing [MNTheme] call; outside of one, light mode with
 * empty theme data.
 */
val LocalThemeState = compositionLocalOf { ThemeState(false, ThemeData()) }

/**
 * The values that the nearest enclosing [MNTheme] call provides.
 */
object MNTheme {
    val colors: MNColors
        @Composable @ReadOnlyComposable get() = LocalMNColors.current

    val typography: MNTypography
        @Composable @ReadOnlyComposable get() = LocalMNTypography.current

    val spaces: MNSpaces
        @Composable @ReadOnlyComposable get() = LocalMNSpaces.current

    val shapes: MNShapes
        @Composable @ReadOnlyComposable get() = LocalMNShapes.current

    val radii: MNRadii
        @Composable @ReadOnlyComposable get() = LocalMNRadii.current

    val elevation: MNElevation
        @Composable @ReadOnlyComposable get() = LocalMNElevation.current

    /** Named paddings, taken from the spaces (small is half the base spacing). */
    val paddings: MNPaddings
        @Composable @ReadOnlyComposable get() = MNPaddings(small = spaces.spacing050)
}

/** The named paddings that [MNTheme.paddings] gives. */
data class MNPaddings(val small: Dp)

/**
 * Provides the MNTheme values to [content].
 *
 * @param darkTheme the colour mode; null follows the configuration (which carries the app's
 * contrast setting).
 * @param invertColors true swaps the resolved mode, for content drawn on an inverted surface.
 * @param themeProvider the theme data to colour with (a network's or a space's theme); null keeps
 * the enclosing theme, or the current network's outside of one.
 * @param themeOverrides theme data that wins over [themeProvider] (previews).
 * @param onKeyboardToggled called with the keyboard's visibility each time it changes.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MNTheme(
    darkTheme: Boolean? = null,
    invertColors: Boolean = false,
    themeProvider: (() -> ThemeData)? = null,
    themeOverrides: (@Composable () -> ThemeData)? = null,
    onKeyboardToggled: ((Boolean) -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    val outer = LocalThemeState.current
    val isDark = (darkTheme ?: isSystemInDarkTheme()) != invertColors
    val themeData = themeOverrides?.invoke()
        ?: themeProvider?.invoke()
        ?: outer.themeData.takeUnless { it.isEmpty() }
        ?: if (Network.hasCurrent()) Network.current().theme else ThemeData()

    val colors = remember(isDark, themeData) {
        if (isDark) DarkColorTheme(themeData) else LightColorTheme(themeData)
    }
    val typography = remember(themeData) { MNTypography() }
    val materialColors = remember(colors) {
        if (isDark)
            darkColors(primary = colors.fillButtonTheme, background = colors.background, surface = colors.surface,
                onPrimary = colors.textOnButtonTheme, onBackground = colors.textPrimary, onSurface = colors.textPrimary)
        else
            lightColors(primary = colors.fillButtonTheme, background = colors.background, surface = colors.surface,
                onPrimary = colors.textOnButtonTheme, onBackground = colors.textPrimary, onSurface = colors.textPrimary)
    }

    if (onKeyboardToggled != null) {
        val imeVisible = WindowInsets.isImeVisible
        LaunchedEffect(imeVisible) { onKeyboardToggled(imeVisible) }
    }

    MaterialTheme(colors = materialColors) {
        CompositionLocalProvider(
            LocalThemeState provides ThemeState(isDark, themeData),
            LocalMNColors provides colors,
            LocalMNTypography provides typography,
            LocalMNSpaces provides MNSpaces(),
            LocalMNShapes provides MNShapes(),
            LocalMNRadii provides MNRadii(),
            LocalMNElevation provides MNElevation(),
            LocalRippleConfiguration provides getMNRippleConfiguration(colors),
            content = content
        )
    }
}
