package com.syrino.android.app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

/**
 * The three colours a network or space can customise (header, button, link), each with the colour
 * that reads on top of it, resolved for one colour mode.
 */
interface ThemeColors {
    val headerColor: Color
    val onHeaderColor: Color
    val buttonColor: Color
    val onButtonColor: Color
    val linkColor: Color
    val onLinkColor: Color

    /**
     * The colours used where a theme leaves one unset: a plain header, and the app's brand colour
     * for buttons and links.
     */
    companion object {
        private val brandColor: Color
            get() = StaticColors.primaryBrandColor

        val LIGHT_FALLBACK_HEADER_COLOR: Color
            get() = StaticColors.white
        val IS_LIGHT_FALLBACK_HEADER_COLOR_BRIGHT: Boolean
            get() = true
        val LIGHT_FALLBACK_BUTTON_COLOR: Color
            get() = brandColor
        val IS_LIGHT_FALLBACK_BUTTON_COLOR_BRIGHT: Boolean
            get() = brandColor.luminance() > 0.5f
        val LIGHT_FALLBACK_LINK_COLOR: Color
            get() = brandColor
        val IS_LIGHT_FALLBACK_LINK_COLOR_BRIGHT: Boolean
            get() = brandColor.luminance() > 0.5f

        val DARK_FALLBACK_HEADER_COLOR: Color
            get() = StaticColors.grey3
        val IS_DARK_FALLBACK_HEADER_COLOR_BRIGHT: Boolean
            get() = false
        val DARK_FALLBACK_BUTTON_COLOR: Color
            get() = brandColor
        val IS_DARK_FALLBACK_BUTTON_COLOR_BRIGHT: Boolean
            get() = brandColor.luminance() > 0.5f
        val DARK_FALLBACK_LINK_COLOR: Color
            get() = brandColor
        val IS_DARK_FALLBACK_LINK_COLOR_BRIGHT: Boolean
            get() = brandColor.luminance() > 0.5f
    }
}
