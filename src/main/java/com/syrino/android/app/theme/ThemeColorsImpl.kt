package com.syrino.android.app.theme

import androidx.compose.ui.graphics.Color
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.features.theme.models.ColorWithBrightness

/**
 * Default implementation of [ThemeColors] — 3 customizable colors (header, button, link).
 *
 * Each of the three theme colors is resolved at init time for the active color mode (LIGHT/DARK).
 * [pickOnColor] selects the on-color based on whether the theme color is bright
 * enough to need dark text, otherwise light text.
 *
 * Note: The `on` colors are resolved eagerly at init (not reactively).
 */
class ThemeColorsImpl(
    isDarkMode: Boolean,
    themeData: ThemeData,
    semanticColors: SemanticColors
) : ThemeColors {

    // ==========================================================================
    // Header Colors
    // ==========================================================================

    override val headerColor: Color
    override val onHeaderColor: Color

    // ==========================================================================
    // Button Colors
    // ==========================================================================

    override val buttonColor: Color
    override val onButtonColor: Color

    // ==========================================================================
    // Link Colors
    // ==========================================================================

    override val linkColor: Color
    override val onLinkColor: Color

    /**
     * Colors are read once for the isDarkMode passed in. These vals never update, so a mode switch
     * needs a new instance.
     */
    init {
        val headerColorWithBrightness = themeData.getHeaderColorWithBrightness(isDarkMode)
        val buttonColorWithBrightness = themeData.getButtonColorWithBrightness(isDarkMode)
        val linkColorWithBrightness = themeData.getLinkColorWithBrightness(isDarkMode)
        headerColor = headerColorWithBrightness.color
        // Each on-color follows its own theme color's isBright flag, so header, button and link
        // can each get a different text color.
        onHeaderColor = pickOnColor(headerColorWithBrightness)
        buttonColor = buttonColorWithBrightness.color
        onButtonColor = pickOnColor(buttonColorWithBrightness)
        linkColor = linkColorWithBrightness.color
        onLinkColor = pickOnColor(linkColorWithBrightness)
    }

    // ==========================================================================
    // Helper — On Color Selection
    // ==========================================================================

    companion object {
        /**
         * Only the isBright flag is read; the color value itself is never inspected. A bright
         * color gets blackAlpha80 and any other color gets white.
         */
        private fun pickOnColor(colorWithBrightness: ColorWithBrightness): Color {
            return if (colorWithBrightness.isBright) {
                StaticColors.blackAlpha80  // Dark text on light color
            } else {
                StaticColors.white  // Light text on dark color
            }
        }
    }
}
