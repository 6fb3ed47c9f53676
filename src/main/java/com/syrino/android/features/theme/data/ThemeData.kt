/*
 * Holds the Gson-parsed light and dark theme colors and font data, and derives the app's theme
 * colors from them. getColorWithBrightness picks the theme for the mode and then the header,
 * button or link string with its brightness flag. It hands these to parseAsColorWithBrightness
 * along with a same-mode fallback color and flag from the companion. Most MNColor properties call
 * it once for light and once for dark and join the two with MNColor.forLightDarkMode. They use the
 * brightness flag for contrast and transparent colors, and darkening or alpha for the fill
 * variants. Every property is recomputed on each access.
 */
package com.syrino.android.features.theme.data

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.theme.SemanticColors
import com.syrino.android.app.theme.ThemeColors
import com.syrino.android.data.json.JsonData
import com.syrino.android.extensions.darkenBy
import com.syrino.android.extensions.isDarkMode
import com.syrino.android.extensions.parseAsColorWithBrightness
import com.syrino.android.features.theme.constants.ThemeColorType
import com.syrino.android.features.theme.models.ColorWithBrightness

class ThemeData : JsonData() {
    /**
     * The default keeps this field non-null when the JSON lacks the key.
     */
    @SerializedName("light_theme")
    var lightTheme: ThemeColorsData = ThemeColorsData()

    @SerializedName("dark_theme")
    var darkTheme: ThemeColorsData = ThemeColorsData()

    @SerializedName("font")
    var font: FontData = FontData()

    /**
     * The color string and its brightness flag always come from the same theme and type. The
     * fallback pair is looked up with the same type and mode, so a dark header gets
     * DARK_FALLBACK_HEADER_COLOR with IS_DARK_FALLBACK_HEADER_COLOR_BRIGHT.
     */
    fun getColorWithBrightness(type: ThemeColorType, isDark: Boolean): ColorWithBrightness {
        // For example, isDark = true with HEADER reads darkTheme.header and
        // darkTheme.isHeaderBright.
        val theme = if (isDark) darkTheme else lightTheme
        return when (type) {
            ThemeColorType.HEADER -> theme.header.parseAsColorWithBrightness(
                isColorBright = theme.isHeaderBright,
                fallbackColor = getFallbackColor(type, isDark),
                fallbackColorIsBright = isFallbackColorBright(type, isDark)
            )
            ThemeColorType.BUTTON -> theme.button.parseAsColorWithBrightness(
                isColorBright = theme.isButtonBright,
                fallbackColor = getFallbackColor(type, isDark),
                fallbackColorIsBright = isFallbackColorBright(type, isDark)
            )
            ThemeColorType.LINK -> theme.link.parseAsColorWithBrightness(
                isColorBright = theme.isLinkBright,
                fallbackColor = getFallbackColor(type, isDark),
                fallbackColorIsBright = isFallbackColorBright(type, isDark)
            )
        }
    }

    /**
     * These shorthands fix the color type, and the caller still chooses the mode.
     */
    fun getHeaderColorWithBrightness(isDarkMode: Boolean) =
        getColorWithBrightness(com.syrino.android.features.theme.constants.ThemeColorType.HEADER, isDarkMode)

    fun getButtonColorWithBrightness(isDarkMode: Boolean): ColorWithBrightness =
        getColorWithBrightness(ThemeColorType.BUTTON, isDarkMode)

    fun getLinkColorWithBrightness(isDarkMode: Boolean): ColorWithBrightness =
        getColorWithBrightness(ThemeColorType.LINK, isDarkMode)

    /**
     * These read the parsed brightness flag for the mode the context is in now, which is the
     * theme's flag or the fallback's. They do not measure the color. True means bright.
     */
    fun isHeaderColorLight(context: Context) = getHeaderColorWithBrightness(context.isDarkMode()).isBright
    fun isButtonColorLight(context: Context) = getButtonColorWithBrightness(context.isDarkMode()).isBright
    fun isLinkColorLight(context: Context) = getLinkColorWithBrightness(context.isDarkMode()).isBright

    /**
     * Both themes must be filled in; a complete light theme with an empty dark theme still counts
     * as empty.
     */
    override fun isEmpty(): Boolean {
        return lightTheme.isEmpty() || darkTheme.isEmpty()
    }

    /**
     * Each read parses both modes again and builds a new MNColor.
     */
    val headerColor: MNColor
        get() = MNColor.forLightDarkMode(
            lightModeColor = MNColor.fromColor(getHeaderColorWithBrightness(false).color),
            darkModeColor = MNColor.fromColor(getHeaderColorWithBrightness(true).color)
        )
    val buttonColor: MNColor
        get() = MNColor.forLightDarkMode(
            lightModeColor = MNColor.fromColor(getButtonColorWithBrightness(false).color),
            darkModeColor = MNColor.fromColor(getButtonColorWithBrightness(true).color)
        )
    /**
     * Chooses by button brightness per mode: a bright button gets the white_alpha0 resource, and a
     * dark one gets black_alpha0.
     */
    val buttonTextTransparentBackground: MNColor
        get() = MNColor.forLightDarkMode(
            lightModeColor = transparentForBrightness(getButtonColorWithBrightness(false)),
            darkModeColor = transparentForBrightness(getButtonColorWithBrightness(true)),
        )
    val linkColor: MNColor
        get() = MNColor.forLightDarkMode(
            lightModeColor = MNColor.fromColor(getLinkColorWithBrightness(false).color),
            darkModeColor = MNColor.fromColor(getLinkColorWithBrightness(true).color)
        )

    // Contrast colors for content drawn on theme colors
    val textOnHeaderColor: MNColor
        get() = MNColor.forLightDarkMode(
            lightModeColor = contrastColorFor(getHeaderColorWithBrightness(false)),
            darkModeColor = contrastColorFor(getHeaderColorWithBrightness(true))
        )

    /**
     * Computed exactly as textOnHeaderColor, so text and icons on the header always match.
     */
    val iconOnHeaderThemeColor: MNColor
        get() = MNColor.forLightDarkMode(
            lightModeColor = contrastColorFor(getHeaderColorWithBrightness(false)),
            darkModeColor = contrastColorFor(getHeaderColorWithBrightness(true))
        )

    /**
     * Uses black_alpha80 on a bright button and white on a dark one, picked separately for light
     * and dark mode.
     */
    val textOnButtonColor: MNColor
        get() = MNColor.forLightDarkMode(
            lightModeColor = contrastColorFor(getButtonColorWithBrightness(false)),
            darkModeColor = contrastColorFor(getButtonColorWithBrightness(true))
        )

    /**
     * Computed exactly as textOnButtonColor.
     */
    val iconOnButtonThemeColor: MNColor
        get() = MNColor.forLightDarkMode(
            lightModeColor = contrastColorFor(getButtonColorWithBrightness(false)),
            darkModeColor = contrastColorFor(getButtonColorWithBrightness(true))
        )

    /**
     * Picks the contrast color from the link color's brightness flag in each mode.
     */
    val textOnLinkColor: MNColor
        get() = MNColor.forLightDarkMode(
            lightModeColor = contrastColorFor(getLinkColorWithBrightness(false)),
            darkModeColor = contrastColorFor(getLinkColorWithBrightness(true))
        )

    /**
     * This and the next two aliases return a new MNColor from the aliased property on every read.
     */
    val borderActiveColor: MNColor get() = linkColor

    val fillHeaderThemeColor: MNColor get() = headerColor

    val fillButtonThemeColor: MNColor get() = buttonColor

    // Semantic token: Fill - background colors for theme-colored elements
    // These provide hover/selected/subtle variations of the theme colors

    val fillOnHeaderThemeColor: MNColor
        get() = MNColor.fromColorRes(R.color.semantic_fill_on_header_theme)

    /**
     * Like fillOnHeaderThemeColor, these come from fixed color resources and do not depend on
     * lightTheme or darkTheme.
     */
    val fillOnHeaderThemeHoverColor: MNColor
        get() = MNColor.fromColorRes(R.color.semantic_fill_on_header_theme_hover)

    val fillOnHeaderThemeSelectedColor: MNColor
        get() = MNColor.fromColorRes(R.color.semantic_fill_on_header_theme_selected)

    /**
     * Each mode's button color is converted to a packed ARGB int by toArgb and then darkened by
     * hoverDarkenFactor. The light and dark results are computed independently.
     */
    val fillButtonThemeHoverColor: MNColor
        get() {
            val light = getButtonColorWithBrightness(false).color
            val dark = getButtonColorWithBrightness(true).color
            return MNColor.forLightDarkMode(
                lightModeColor = MNColor.fromColor(light.toArgb().darkenBy(SemanticColors.hoverDarkenFactor)),
                darkModeColor = MNColor.fromColor(dark.toArgb().darkenBy(SemanticColors.hoverDarkenFactor))
            )
        }

    /**
     * Same steps as the hover color, but uses selectedDarkenFactor.
     */
    val fillButtonThemeSelectedColor: MNColor
        get() {
            val light = getButtonColorWithBrightness(false).color
            val dark = getButtonColorWithBrightness(true).color
            return MNColor.forLightDarkMode(
                lightModeColor = MNColor.fromColor(light.toArgb().darkenBy(SemanticColors.selectedDarkenFactor)),
                darkModeColor = MNColor.fromColor(dark.toArgb().darkenBy(SemanticColors.selectedDarkenFactor))
            )
        }

    /**
     * copy keeps the RGB and replaces the alpha with subtleAlpha instead of multiplying it, so
     * opaque and half-transparent buttons end up at the same alpha.
     */
    val fillButtonThemeSubtleColor: MNColor
        get() {
            val light = getButtonColorWithBrightness(false).color
            val dark = getButtonColorWithBrightness(true).color
            return MNColor.forLightDarkMode(
                lightModeColor = MNColor.fromColor(light.copy(alpha = SemanticColors.subtleAlpha)),
                darkModeColor = MNColor.fromColor(dark.copy(alpha = SemanticColors.subtleAlpha))
            )
        }

    /**
     * Helpers shared by getColorWithBrightness and the derived color properties.
     */
    private companion object {
        private val TRANSPARENT_LIGHT_RES: Int = R.color.white_alpha0
        private val TRANSPARENT_DARK_RES: Int = R.color.black_alpha0

        /**
         * This takes only the brightness flag into account, never the color value itself.
         */
        fun transparentForBrightness(colorWithBrightness: ColorWithBrightness) : MNColor {
            return if(colorWithBrightness.isBright) MNColor.fromColorRes(TRANSPARENT_LIGHT_RES)
                    else MNColor.fromColorRes(TRANSPARENT_DARK_RES)
        }

        /**
         * Returns contrast color for tinted background
         */
        fun contrastColorFor(colorWithBrightness: ColorWithBrightness) : MNColor {
            // Dark content goes on bright backgrounds and white content on dark ones.
            return if(colorWithBrightness.isBright) MNColor.black_alpha80
                    else MNColor.white
        }

        /*
        Fallback colors when the theme colors are not set
         */

        private val LIGHT_FALLBACK_HEADER_COLOR: Color
            get() = ThemeColors.LIGHT_FALLBACK_HEADER_COLOR
        /**
         * Every fallback here is a getter, so each read goes to ThemeColors rather than keeping a
         * copy made when the companion was initialized.
         */
        private val IS_LIGHT_FALLBACK_HEADER_COLOR_BRIGHT: Boolean
            get() = ThemeColors.IS_LIGHT_FALLBACK_HEADER_COLOR_BRIGHT
        private val LIGHT_FALLBACK_BUTTON_COLOR: Color
            get() = ThemeColors.LIGHT_FALLBACK_BUTTON_COLOR
        private val IS_LIGHT_FALLBACK_BUTTON_COLOR_BRIGHT: Boolean
            get() = ThemeColors.IS_LIGHT_FALLBACK_BUTTON_COLOR_BRIGHT
        private val LIGHT_FALLBACK_LINK_COLOR: Color
            get() = ThemeColors.LIGHT_FALLBACK_LINK_COLOR
        private val IS_LIGHT_FALLBACK_LINK_COLOR_BRIGHT: Boolean
            get() = ThemeColors.IS_LIGHT_FALLBACK_LINK_COLOR_BRIGHT

        /**
         * Dark-mode fallbacks, chosen when getColorWithBrightness is called with isDark = true.
         */
        private val DARK_FALLBACK_HEADER_COLOR: Color
            get() = ThemeColors.DARK_FALLBACK_HEADER_COLOR
        private val IS_DARK_FALLBACK_HEADER_COLOR_BRIGHT: Boolean
            get() = ThemeColors.IS_DARK_FALLBACK_HEADER_COLOR_BRIGHT
        private val DARK_FALLBACK_BUTTON_COLOR: Color
            get() = ThemeColors.DARK_FALLBACK_BUTTON_COLOR
        private val IS_DARK_FALLBACK_BUTTON_COLOR_BRIGHT: Boolean
            get() = ThemeColors.IS_DARK_FALLBACK_BUTTON_COLOR_BRIGHT
        private val DARK_FALLBACK_LINK_COLOR: Color
            get() = ThemeColors.DARK_FALLBACK_LINK_COLOR
        private val IS_DARK_FALLBACK_LINK_COLOR_BRIGHT: Boolean
            get() = ThemeColors.IS_DARK_FALLBACK_LINK_COLOR_BRIGHT

        /**
         * Returns the fallback color for the type and mode. It is always paired with
         * isFallbackColorBright using the same arguments.
         */
        @Suppress("NON_EXHAUSTIVE_WHEN")
        fun getFallbackColor(type: ThemeColorType, isDark: Boolean): Color {
            return when (type) {
                ThemeColorType.HEADER -> if (isDark) DARK_FALLBACK_HEADER_COLOR else LIGHT_FALLBACK_HEADER_COLOR
                ThemeColorType.BUTTON -> if (isDark) DARK_FALLBACK_BUTTON_COLOR else LIGHT_FALLBACK_BUTTON_COLOR
                ThemeColorType.LINK -> if (isDark) DARK_FALLBACK_LINK_COLOR else LIGHT_FALLBACK_LINK_COLOR
            }
        }

        /**
         * Returns the brightness flag that matches the color getFallbackColor gives for the same
         * type and mode.
         */
        @Suppress("NON_EXHAUSTIVE_WHEN")
        fun isFallbackColorBright(type: ThemeColorType, isDark: Boolean): Boolean {
            return when (type) {
                ThemeColorType.HEADER -> if (isDark) IS_DARK_FALLBACK_HEADER_COLOR_BRIGHT else IS_LIGHT_FALLBACK_HEADER_COLOR_BRIGHT
                ThemeColorType.BUTTON -> if (isDark) IS_DARK_FALLBACK_BUTTON_COLOR_BRIGHT else IS_LIGHT_FALLBACK_BUTTON_COLOR_BRIGHT
                ThemeColorType.LINK -> if (isDark) IS_DARK_FALLBACK_LINK_COLOR_BRIGHT else IS_LIGHT_FALLBACK_LINK_COLOR_BRIGHT
            }
        }
    }
}
