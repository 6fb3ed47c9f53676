/*
 * Defines the colour set that MNTheme hands out through LocalMNColors, and its light and dark
 * implementations. ColorTheme first builds a context whose night flag is forced to the requested
 * mode and reads every semantic colour through it. It then passes itself, only partly built, to
 * ThemeColorsImpl together with the theme data, and takes the themed text, icon and fill colours
 * from the result, darkening or fading the button colour for its hover, selected and subtle
 * shades. MNColors adds alias getters that return one of these base colours, so callers using
 * different names get the same value.
 */
package com.syrino.android.app.theme

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.ColorRes
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.theme.data.ThemeData

/**
 * The colours that MNTheme provides: the semantic colours of one colour mode, plus the network's
 * theme colours for that mode.
 */
interface MNColors : SemanticColors {
    /**
     * ColorTheme reads its link, header and button colours from this object, so everything
     * network-specific in the palette flows through it.
     */
    val theme: ThemeColors

    /**
     * Colours beyond SemanticColors that each implementation must supply; error below is an alias
     * of textCaution.
     */
    val textCaution: Color
    val textOnImage: Color
    val iconMuted: Color
    val iconOnImage: Color

    /** The theme's primary colour: the network's button colour (Material's primary, as MNTheme sets it). */
    val primary: Color
        get() = fillButtonTheme

    /** The darkest grey of the scale, used for quiet labels: the mode's secondary text colour. */
    val grey1: Color
        get() = textSecondary

    /** The plain body text colour: the mode's primary text colour. */
    val textColor: Color
        get() = textPrimary

    /** Other names that callers give the primary text colour. */
    val text: Color
        get() = textPrimary
    /**
     * Every alias is a getter with no stored value, so a subclass that overrides the base colour
     * changes the alias too.
     */
    val textDefault: Color
        get() = textPrimary
    val contentPrimary: Color
        get() = textPrimary
    val contentDefault: Color
        get() = textPrimary
    val foregroundDefault: Color
        get() = textPrimary
    val onSurface: Color
        get() = textPrimary
    val onBackground: Color
        get() = textPrimary
    val textHigh: Color
        get() = textPrimary

    /** Other names that callers give the secondary text colour. */
    val contentSecondary: Color
        get() = textSecondary
    val textMuted: Color
        get() = textSecondary
    val textMedium: Color
        get() = textSecondary

    /** Other names that callers give the tertiary text, link, icon, fill and caution colours. */
    val contentTertiary: Color
        get() = textTertiary
    /**
     * Unlike the text aliases above, this one follows the network theme, because textLink comes
     * from the theme colours.
     */
    val touchActionText: Color
        get() = textLink
    val iconPrimary: Color
        get() = icon
    val accentPrimary: Color
        get() = fillButtonTheme
    val themeGuiAccent: Color
        get() = fillButtonTheme
    val selected: Color
        get() = fillSelected
    val fillOpposite: Color
        get() = fillInverted
    val surfaceBackground: Color
        get() = background
    val error: Color
        get() = textCaution
}

/**
 * Reads the semantic colours from the colour resources of the given mode (the `-night` values for
 * dark), and derives the themed fills from [themeData].
 */
open class ColorTheme(final override val isDarkMode: Boolean, themeData: ThemeData) : MNColors {
    /**
     * Must stay above every resolve call, because Kotlin runs property initialisers in declaration
     * order; declared later, it would still be null when the colour fields below call resolve.
     */
    private val context: Context = modeContext(isDarkMode)

    /**
     * Resolves through the context of the requested mode rather than the app's current one, so a
     * dark theme gets the night values even while the app itself is light.
     */
    private fun resolve(@ColorRes colorRes: Int): Color = Color(context.getColor(colorRes))

    /**
     * All resource colours are read once, at construction, so a ColorTheme is a snapshot; building
     * one costs dozens of lookups, which is why MNTheme remembers it per mode and theme data.
     */
    override val textPrimary: Color = resolve(R.color.semantic_text_primary)
    override val textSecondary: Color = resolve(R.color.semantic_text_secondary)
    override val textTertiary: Color = resolve(R.color.semantic_text_tertiary)
    override val textInverted: Color = resolve(R.color.semantic_text_inverted)
    override val textOnCaution: Color = resolve(R.color.semantic_text_on_caution)
    override val textOnSuccess: Color = resolve(R.color.semantic_text_on_success)
    override val textOnWarning: Color = resolve(R.color.semantic_text_on_warning)
    override val fill: Color = resolve(R.color.semantic_fill)
    override val fillOnImage: Color = resolve(R.color.semantic_fill_on_image)
    override val fillHover: Color = resolve(R.color.semantic_fill_hover)
    override val fillSelected: Color = resolve(R.color.semantic_fill_selected)
    override val fillHoverOnSelected: Color = resolve(R.color.semantic_fill_hover_on_selected)
    override val fillHoverOnHoverSelected: Color = resolve(R.color.semantic_fill_hover_on_hover_selected)
    override val fillSelectedOnHoverSelected: Color = resolve(R.color.semantic_fill_selected_on_hover_selected)
    override val fillSecondary: Color = resolve(R.color.semantic_fill_secondary)
    override val fillSecondaryHover: Color = resolve(R.color.semantic_fill_secondary_hover)
    override val fillSecondarySelected: Color = resolve(R.color.semantic_fill_secondary_selected)
    override val fillInverted: Color = resolve(R.color.semantic_fill_inverted)
    override val fillSuccess: Color = resolve(R.color.semantic_fill_success)
    override val fillSuccessHover: Color = resolve(R.color.semantic_fill_success_hover)
    override val fillSuccessSelected: Color = resolve(R.color.semantic_fill_success_selected)
    override val fillSuccessSubtle: Color = resolve(R.color.semantic_fill_success_subtle)
    override val fillWarning: Color = resolve(R.color.semantic_fill_warning)
    override val fillWarningHover: Color = resolve(R.color.semantic_fill_warning_hover)
    override val fillWarningSelected: Color = resolve(R.color.semantic_fill_warning_selected)
    override val fillWarningSubtle: Color = resolve(R.color.semantic_fill_warning_subtle)
    override val fillCaution: Color = resolve(R.color.semantic_fill_caution)
    override val fillCautionHover: Color = resolve(R.color.semantic_fill_caution_hover)
    override val fillCautionSelected: Color = resolve(R.color.semantic_fill_caution_selected)
    override val fillCautionSubtle: Color = resolve(R.color.semantic_fill_caution_subtle)
    override val fillOnHeaderTheme: Color = resolve(R.color.semantic_fill_on_header_theme)
    override val fillOnHeaderThemeHover: Color = resolve(R.color.semantic_fill_on_header_theme_hover)
    override val fillOnHeaderThemeSelected: Color = resolve(R.color.semantic_fill_on_header_theme_selected)
    override val fillOnImageHover: Color = resolve(R.color.semantic_fill_on_image_hover)
    override val fillOnImageSelected: Color = resolve(R.color.semantic_fill_on_image_selected)
    override val fillOnImageEmphasis: Color = resolve(R.color.semantic_fill_on_image_emphasis)
    override val fillOnImageEmphasisHover: Color = resolve(R.color.semantic_fill_on_image_emphasis_hover)
    override val fillOnImageEmphasisSelected: Color = resolve(R.color.semantic_fill_on_image_emphasis_selected)
    override val fillHighlightOnImage: Color = resolve(R.color.semantic_fill_highlight_on_image)
    override val fillToggleThumb: Color = resolve(R.color.semantic_fill_toggle_thumb)
    override val fillInviteProgress: Color = resolve(R.color.semantic_fill_invite_progress)
    override val border: Color = resolve(R.color.semantic_border)
    override val borderHover: Color = resolve(R.color.semantic_border_hover)
    override val borderWarning: Color = resolve(R.color.semantic_border_warning)
    override val borderSuccess: Color = resolve(R.color.semantic_border_success)
    override val borderCaution: Color = resolve(R.color.semantic_border_caution)
    override val icon: Color = resolve(R.color.semantic_icon)
    override val iconEmphasis: Color = resolve(R.color.semantic_icon_emphasis)
    override val iconInverted: Color = resolve(R.color.semantic_icon_inverted)
    override val iconOnWarning: Color = resolve(R.color.semantic_icon_on_warning)
    override val iconOnCaution: Color = resolve(R.color.semantic_icon_on_caution)
    override val iconOnSuccess: Color = resolve(R.color.semantic_icon_on_success)
    override val textSuccess: Color = resolve(R.color.semantic_text_success)
    override val iconSuccess: Color = resolve(R.color.semantic_icon_success)
    override val textWarning: Color = resolve(R.color.semantic_text_warning)
    override val iconWarning: Color = resolve(R.color.semantic_icon_warning)
    override val background: Color = resolve(R.color.semantic_background)
    override val surface: Color = resolve(R.color.semantic_surface)
    override val backdrop: Color = resolve(R.color.semantic_backdropColor)
    override val backdropMobilePopup: Color = resolve(R.color.semantic_backdropMobilePopupColor)
    override val textCaution: Color = resolve(R.color.semantic_text_caution)
    override val textOnImage: Color = resolve(R.color.semantic_text_on_image)
    override val iconMuted: Color = resolve(R.color.semantic_icon_muted)
    override val iconOnImage: Color = resolve(R.color.semantic_icon_on_image)

    /**
     * ThemeColorsImpl receives this object before construction finishes: every resource colour
     * above is already set, but any property declared below this line is still unset while its
     * constructor runs.
     */
    final override val theme: ThemeColors = ThemeColorsImpl(isDarkMode, themeData, this)

    // Themed colours
    override val textLink: Color = theme.linkColor
    override val textOnHeaderTheme: Color = theme.onHeaderColor
    override val textOnButtonTheme: Color = theme.onButtonColor
    override val iconOnHeaderTheme: Color = theme.onHeaderColor
    override val iconOnButtonTheme: Color = theme.onButtonColor
    override val fillHeaderTheme: Color = theme.headerColor
    override val fillButtonTheme: Color = theme.buttonColor
    /**
     * darken interpolates toward black, so a factor of 0 keeps the button colour and 1 turns it
     * black; black is opaque, so an opaque button colour stays opaque.
     */
    override val fillButtonThemeHover: Color = darken(theme.buttonColor, SemanticColors.hoverDarkenFactor)
    override val fillButtonThemeSelected: Color = darken(theme.buttonColor, SemanticColors.selectedDarkenFactor)
    /**
     * copy replaces the alpha rather than scaling it, so any alpha the button colour already had
     * is dropped.
     */
    override val fillButtonThemeSubtle: Color = theme.buttonColor.copy(alpha = SemanticColors.subtleAlpha)

    // Derived from the resource colours
    override val fillCautionMuted: Color = fillCaution.copy(alpha = SemanticColors.subtleAlpha)
    /**
     * The active border reuses the emphasis icon colour, so both follow the same resource.
     */
    override val borderActive: Color = iconEmphasis
    /**
     * Scales the existing alpha instead of replacing it: a border with alpha 0.8 gives 0.4, and an
     * opaque one gives 0.5.
     */
    override val borderMuted: Color = border.copy(alpha = border.alpha * 0.5f)

    // Medal and role colours are the same in both modes
    override val medalGold: Color = Color(0xFFF2B705)
    override val medalGoldEmphasis: Color = darken(medalGold, SemanticColors.selectedDarkenFactor)
    override val medalSilver: Color = Color(0xFFA7B1BC)
    override val medalSilverEmphasis: Color = darken(medalSilver, SemanticColors.selectedDarkenFactor)
    override val medalCopper: Color = Color(0xFFC27A44)
    override val medalCopperEmphasis: Color = darken(medalCopper, SemanticColors.selectedDarkenFactor)
    /**
     * Role colours are literals as well, shared by light and dark mode.
     */
    override val roleHost: Color = Color(0xFF7C3AED)
    override val roleModerator: Color = Color(0xFF0EA5E9)

    companion object {
        // Compose's colour lerp, moving from color toward black by factor, with 0 returning color
        // unchanged.
        private fun darken(color: Color, factor: Float): Color = lerp(color, Color.Black, factor)

        /** The application context with its night mode set to [isDarkMode]. */
        private fun modeContext(isDarkMode: Boolean): Context {
            val base = MBApplication.context
            // Works on a copy, so the application's own configuration is left untouched.
            val configuration = Configuration(base.resources.configuration)
            val night = if (isDarkMode) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
            // Clears only the night bits through the inverted mask, then sets the requested flag;
            // the other uiMode bits, such as the UI mode type, are kept.
            configuration.uiMode = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or night
            // The returned context's resources resolve against this configuration, which is how
            // the colour resources of that mode are picked.
            return base.createConfigurationContext(configuration)
        }
    }
}

/**
 * Fixes the mode to light; the theme data still sets the network colours.
 */
class LightColorTheme(themeData: ThemeData) : ColorTheme(false, themeData)

/**
 * Fixes the mode to dark; the theme data still sets the network colours.
 */
class DarkColorTheme(themeData: ThemeData) : ColorTheme(true, themeData)

/**
 * The default is built only when a composable reads the colours with no MNTheme above it. Because
 * the local is static, providing a new value recomposes the whole subtree below the provider.
 */
val LocalMNColors = staticCompositionLocalOf<MNColors> { LightColorTheme(ThemeData()) }
