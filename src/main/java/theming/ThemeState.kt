package theming

import com.syrino.android.features.theme.data.ThemeData

/**
 * What the nearest MNTheme resolved: its colour mode and the theme data it was built from.
 */
data class ThemeState(
    val isDarkMode: Boolean,
    val themeData: ThemeData,
)
