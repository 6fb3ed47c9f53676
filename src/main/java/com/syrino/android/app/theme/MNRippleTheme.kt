/*
 * Builds ripple settings for the theme. The first overload reads color and dark mode from a
 * SemanticColors and forwards them to the second, which derives the ripple alpha from that color.
 */
package com.syrino.android.app.theme

import androidx.compose.material.RippleConfiguration
import androidx.compose.material.RippleDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun getMNRippleConfiguration(colors: SemanticColors) =
    getMNRippleConfiguration(
        color = colors.textPrimary,
        darkMode = colors.isDarkMode
    )

/**
 * Defaults come from MNTheme.colors. lightTheme receives the negation of darkMode, so dark mode
 * selects the dark-theme alpha.
 */
@Composable
fun getMNRippleConfiguration(
    color: Color = MNTheme.colors.textPrimary,
    darkMode: Boolean = MNTheme.colors.isDarkMode
) = RippleConfiguration(
    color = color,
    rippleAlpha = RippleDefaults.rippleAlpha(
        contentColor = color,
        lightTheme = !darkMode
    )
)
