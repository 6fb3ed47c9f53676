package com.syrino.android.app.theme

import androidx.compose.ui.graphics.Color

/**
 * Semantic Colors Interface
 *
 * Colors that change based on the active color mode (LIGHT/DARK).
 */
interface SemanticColors {
    // ==========================================================================
    // Utility Colors
    // ==========================================================================

    // Text Colors
    val textPrimary: Color
    /**
     * Every property here belongs to one color mode; isDarkMode reports which mode this set was
     * resolved for.
     */
    val textSecondary: Color
    val textTertiary: Color
    val textInverted: Color

    /** Link color for text-link composites. */
    val textLink: Color

    // Text Colors (on caution, success and warning fills)
    val textOnCaution: Color
    /**
     * Match the textOn variant to the fill underneath it, so textOnCaution goes on fillCaution and
     * so on.
     */
    val textOnSuccess: Color
    val textOnWarning: Color

    // Text Colors (on themed surfaces)
    val textOnHeaderTheme: Color
    /**
     * These come from the mode-dependent set, separate from ThemeColors.onHeaderColor and
     * onButtonColor, which are picked from the theme color's brightness flag.
     */
    val textOnButtonTheme: Color

    // Fill Colors
    val fill: Color
    val fillOnImage: Color
    val fillHover: Color
    val fillSelected: Color
    val fillHoverOnSelected: Color
    val fillHoverOnHoverSelected: Color
    val fillSelectedOnHoverSelected: Color
    val fillSecondary: Color
    val fillSecondaryHover: Color
    val fillSecondarySelected: Color
    val fillInverted: Color
    val fillSuccess: Color
    val fillSuccessHover: Color
    val fillSuccessSelected: Color
    val fillSuccessSubtle: Color
    val fillWarning: Color
    val fillWarningHover: Color
    val fillWarningSelected: Color
    val fillWarningSubtle: Color
    val fillCaution: Color
    val fillCautionHover: Color
    val fillCautionSelected: Color
    val fillCautionSubtle: Color
    val fillCautionMuted: Color

    // Fill Colors (themed surfaces)
    val fillHeaderTheme: Color
    val fillButtonTheme: Color

    // Fill Colors (on themed surfaces)
    val fillOnHeaderTheme: Color
    val fillOnHeaderThemeHover: Color
    val fillOnHeaderThemeSelected: Color
    val fillButtonThemeHover: Color
    val fillButtonThemeSelected: Color
    val fillButtonThemeSubtle: Color

    // Fill Colors (on image backgrounds)
    val fillOnImageHover: Color
    val fillOnImageSelected: Color
    val fillOnImageEmphasis: Color
    val fillOnImageEmphasisHover: Color
    val fillOnImageEmphasisSelected: Color
    val fillHighlightOnImage: Color

    // Fill Colors (Independent)
    val fillToggleThumb: Color
    val fillInviteProgress: Color

    // Border Colors
    val border: Color
    val borderActive: Color
    val borderMuted: Color
    val borderHover: Color
    val borderWarning: Color
    val borderSuccess: Color
    val borderCaution: Color

    // Icon Colors
    val icon: Color

    /** Emphasized icon color. */
    val iconEmphasis: Color

    // Icon Colors (on dark/accent backgrounds)
    val iconInverted: Color

    /** Icon color on header-theme surfaces. */
    val iconOnHeaderTheme: Color

    /** Icon color on button-theme surfaces. */
    val iconOnButtonTheme: Color
    /**
     * These pair with the matching caution, success and warning fills, the same way the textOn
     * colors above do.
     */
    val iconOnWarning: Color
    val iconOnCaution: Color
    val iconOnSuccess: Color

    // Medal Icon Colors
    val medalGold: Color
    /**
     * Each medal has a base color and an Emphasis variant.
     */
    val medalGoldEmphasis: Color
    val medalSilver: Color
    val medalSilverEmphasis: Color
    val medalCopper: Color
    val medalCopperEmphasis: Color

    // Role Indicator Colors
    val roleHost: Color
    val roleModerator: Color

    // Green / Success Colors
    val textSuccess: Color
    /**
     * The textOnSuccess and iconOnSuccess colors above are the ones for fillSuccess backgrounds;
     * use these where the background is not a success fill.
     */
    val iconSuccess: Color

    // Orange / Warning Colors
    val textWarning: Color
    /**
     * The textOnWarning and iconOnWarning colors above are the ones for fillWarning backgrounds;
     * use these where the background is not a warning fill.
     */
    val iconWarning: Color

    // Surface Hierarchy
    val background: Color
    val surface: Color
    val backdrop: Color
    val backdropMobilePopup: Color

    // ==========================================================================
    // Color Mode info
    // ==========================================================================

    /**
     * Whether the active color mode is DARK.
     */
    val isDarkMode: Boolean

    // ==========================================================================
    // Utility Constants
    // ==========================================================================

    companion object {
        /** Darken factor for :hover state. */
        val hoverDarkenFactor: Float
            get() = 0.15f

        /** Darken factor for :selected state. */
        val selectedDarkenFactor: Float
            get() = 0.25f

        /** Base fill alpha for subtle/muted variants. */
        val subtleAlpha: Float
            get() = 0.25f
    }
}
