/*
 * Maps each button style to the visual attributes a button needs: stroke color, background color,
 * text color, text appearance, an optional bottom margin and an all-caps flag. Each attribute
 * comes from its own companion lookup, and the lookups do not depend on one another, so callers
 * can query them in any order. Every lookup is an exhaustive `when` with no `else`, so a new
 * constant will not compile until each mapping handles it. The colors come from three places: the
 * network that `Network` reports at call time, the `ThemeData` the caller passes in, or fixed
 * `MNColor` values. Styles with no stroke or fill get the shared `NO_COLOR` rather than null.
 */
package com.syrino.android.data.constants

import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.theme.data.ThemeData

/**
 * Defines the various possible types of buttons to be used.
 */
enum class LegacyButtonStyle
{
    //Fills
    PRIMARY,
    SECONDARY,
    TERTIARY,
    WARNING,
    CAUTION,
    FILL_NETWORK,
    FILL_NETWORK_NO_MARGINS,
    FILL_NETWORK_SMALL,
    FILL_INTERMEDIATE,
    FILL_SPACE,
    FILL_SPACE_SMALL, //Includes margins
    FILL_SPACE_NO_MARGINS,
    FILL_GREY_4,
    FILL_GREY_5,
    FILL_GREY_8,
    FILL_G8_G5,
    TRANSPARENT_GREY_5,

    //Outlines
    OUTLINE_G4,
    OUTLINE_G5,
    OUTLINE_G5_TEXT_G3,
    OUTLINE_G6_FILL,
    TEXT_SPACE,

    NAVIGATION,
    NAVIGATION_BOLD,

    ACTION_SINGLE_PRIMARY,
    ACTION_SINGLE_SECONDARY,

    DISABLED,
    SEE_MORE,
    PROFILE_PROMPT_SECONDARY,
    PARTICIPANT_BUTTON,
    LIVE_BUTTON;

    // Holds the per-style lookups, which are called statically as
    // `LegacyButtonStyle.getBgColor(style, theme)` and so on, instead of through instance
    // properties.
    companion object
    {
        // Every lookup returns this for "no stroke" or "no fill", so callers always receive a real
        // color to apply and never have to handle null.
        private val NO_COLOR = MNColor.black_alpha0

        // Returns `MNColor.borderColor` only for the four `OUTLINE_*` styles and `NO_COLOR` for
        // every other style.
        fun getStrokeColor(style: LegacyButtonStyle, themeData: ThemeData): MNColor
        {
            return when (style)
            {
                FILL_NETWORK -> NO_COLOR
                FILL_NETWORK_SMALL -> NO_COLOR
                FILL_NETWORK_NO_MARGINS -> NO_COLOR
                FILL_INTERMEDIATE -> NO_COLOR
                FILL_SPACE -> NO_COLOR
                FILL_SPACE_SMALL -> NO_COLOR
                FILL_SPACE_NO_MARGINS -> NO_COLOR
                FILL_GREY_4 -> NO_COLOR
                FILL_GREY_5 -> NO_COLOR
                FILL_GREY_8 -> NO_COLOR
                FILL_G8_G5 -> NO_COLOR
                TRANSPARENT_GREY_5 -> NO_COLOR
                // The outline styles get their visible border here, while `getBgColor` leaves most
                // of them unfilled.
                OUTLINE_G4 -> MNColor.borderColor
                OUTLINE_G5 -> MNColor.borderColor
                OUTLINE_G5_TEXT_G3 -> MNColor.borderColor
                OUTLINE_G6_FILL -> MNColor.borderColor
                TEXT_SPACE -> NO_COLOR
                NAVIGATION -> NO_COLOR
                NAVIGATION_BOLD -> NO_COLOR
                ACTION_SINGLE_PRIMARY -> NO_COLOR
                ACTION_SINGLE_SECONDARY -> NO_COLOR
                DISABLED -> NO_COLOR
                SEE_MORE -> NO_COLOR
                PROFILE_PROMPT_SECONDARY -> NO_COLOR
                PARTICIPANT_BUTTON -> NO_COLOR
                LIVE_BUTTON -> NO_COLOR
                PRIMARY -> NO_COLOR
                SECONDARY -> NO_COLOR
                TERTIARY -> NO_COLOR
                WARNING -> NO_COLOR
                CAUTION -> NO_COLOR
            }
        }

        // Picks the fill color. Network fills read `Network.current()` at each call, so the result
        // follows whichever network is current then. Space, `LIVE_BUTTON` and `PRIMARY` take the
        // caller's `themeData`. The grey fills, `SEE_MORE`, `SECONDARY`, `WARNING`, `CAUTION` and
        // `OUTLINE_G6_FILL` use fixed `MNColor` values. The rest get `NO_COLOR`.
        fun getBgColor(style: LegacyButtonStyle, themeData: ThemeData): MNColor
        {
            return when (style)
            {
                // The three network variants share one background, and they also share a text
                // color in `getTextColor`, so text stays paired with its fill.
                FILL_NETWORK -> Network.current().theme.buttonColor
                FILL_NETWORK_SMALL -> Network.current().theme.buttonColor
                FILL_NETWORK_NO_MARGINS -> Network.current().theme.buttonColor
                // Reads the intermediate network's theme instead of the current one. The flag is
                // passed exactly as given here.
                FILL_INTERMEDIATE -> Network.intermediate(true).theme.buttonColor
                // Space styles depend on the `themeData` argument, so the same style can render
                // differently on different screens.
                FILL_SPACE -> themeData.buttonColor
                FILL_SPACE_SMALL -> themeData.buttonColor
                FILL_SPACE_NO_MARGINS -> themeData.buttonColor
                FILL_GREY_4 -> MNColor.fillColor
                FILL_GREY_5 -> MNColor.fillColor
                FILL_GREY_8 -> MNColor.fillColor
                FILL_G8_G5 -> MNColor.fillColor
                TRANSPARENT_GREY_5 -> NO_COLOR
                OUTLINE_G4 -> NO_COLOR
                OUTLINE_G5 -> NO_COLOR
                OUTLINE_G5_TEXT_G3 -> NO_COLOR
                // Among the outline styles, only this one has both a border (from
                // `getStrokeColor`) and a fill.
                OUTLINE_G6_FILL -> MNColor.fillColor
                TEXT_SPACE -> NO_COLOR
                NAVIGATION -> NO_COLOR
                NAVIGATION_BOLD -> NO_COLOR
                ACTION_SINGLE_PRIMARY -> NO_COLOR
                ACTION_SINGLE_SECONDARY -> NO_COLOR
                DISABLED -> NO_COLOR
                SEE_MORE -> MNColor.fillColor
                PROFILE_PROMPT_SECONDARY -> NO_COLOR
                PARTICIPANT_BUTTON -> NO_COLOR
                LIVE_BUTTON -> themeData.buttonColor
                PRIMARY -> themeData.buttonColor
                SECONDARY -> MNColor.fillSecondaryColor
                TERTIARY -> NO_COLOR
                WARNING -> MNColor.fillWarningColor
                CAUTION -> MNColor.fillCautionColor
            }
        }

        // Returns the text color chosen to match `getBgColor`. Each style that fills with a
        // theme's `buttonColor` uses that same theme's `textOnButtonColor`, and `WARNING` and
        // `CAUTION` pair with their own on-fill text colors.
        fun getTextColor(style: LegacyButtonStyle, themeData: ThemeData): MNColor
        {
            return when (style)
            {
                FILL_NETWORK -> Network.current().theme.textOnButtonColor
                FILL_NETWORK_SMALL -> Network.current().theme.textOnButtonColor
                FILL_NETWORK_NO_MARGINS -> Network.current().theme.textOnButtonColor
                FILL_INTERMEDIATE -> Network.intermediate(true).theme.textOnButtonColor
                FILL_SPACE -> themeData.textOnButtonColor
                FILL_SPACE_SMALL -> themeData.textOnButtonColor
                FILL_SPACE_NO_MARGINS -> themeData.textOnButtonColor
                FILL_GREY_4 -> MNColor.textPrimaryColor
                FILL_GREY_5 -> MNColor.textPrimaryColor
                FILL_GREY_8 -> MNColor.textSecondaryColor
                FILL_G8_G5 -> MNColor.textTertiaryColor
                TRANSPARENT_GREY_5 -> MNColor.textPrimaryColor
                OUTLINE_G4 -> MNColor.textSecondaryColor
                OUTLINE_G5 -> MNColor.textTertiaryColor
                OUTLINE_G5_TEXT_G3 -> MNColor.textSecondaryColor
                OUTLINE_G6_FILL -> MNColor.textTertiaryColor
                // Has no fill, so the theme's button color is used for the text itself.
                TEXT_SPACE -> themeData.buttonColor
                NAVIGATION -> MNColor.textPrimaryColor
                // Resolved from a color resource through `MNColor.fromColorRes`, unlike the named
                // `MNColor` constants used by the other styles.
                NAVIGATION_BOLD -> MNColor.fromColorRes(R.color.color_text_primary_old)
                ACTION_SINGLE_PRIMARY -> MNColor.textPrimaryColor
                ACTION_SINGLE_SECONDARY -> MNColor.textSecondaryColor
                DISABLED -> MNColor.textTertiaryColor
                SEE_MORE -> MNColor.textTertiaryColor
                PROFILE_PROMPT_SECONDARY -> MNColor.textPrimaryColor
                PARTICIPANT_BUTTON -> MNColor.textPrimaryColor
                LIVE_BUTTON -> themeData.textOnButtonColor
                PRIMARY -> themeData.textOnButtonColor
                SECONDARY -> MNColor.textPrimaryColor
                TERTIARY -> MNColor.textSecondaryColor
                WARNING -> MNColor.textOnWarningColor
                CAUTION -> MNColor.textOnCautionColor
            }
        }

        // Returns a style resource id, which `@StyleRes` lets lint check at call sites. The
        // `_SMALL` fills and `FILL_SPACE_NO_MARGINS` use Semibold, while `FILL_NETWORK_NO_MARGINS`
        // stays Medium.
        @StyleRes
        fun getTextAppearance(style: LegacyButtonStyle): Int
        {
            return when (style)
            {
                FILL_NETWORK -> R.style.TextAppearance_MightyNetworks_BodyMedium
                FILL_NETWORK_SMALL -> R.style.TextAppearance_MightyNetworks_BodySemibold
                FILL_NETWORK_NO_MARGINS -> R.style.TextAppearance_MightyNetworks_BodyMedium
                FILL_INTERMEDIATE -> R.style.TextAppearance_MightyNetworks_BodyMedium
                FILL_SPACE -> R.style.TextAppearance_MightyNetworks_BodyMedium
                FILL_SPACE_SMALL -> R.style.TextAppearance_MightyNetworks_BodySemibold
                FILL_SPACE_NO_MARGINS -> R.style.TextAppearance_MightyNetworks_BodySemibold
                FILL_GREY_4 -> R.style.TextAppearance_MightyNetworks_BodyMedium
                FILL_GREY_5 -> R.style.TextAppearance_MightyNetworks_BodyMedium
                FILL_GREY_8 -> R.style.TextAppearance_MightyNetworks_BodyMedium
                FILL_G8_G5 -> R.style.TextAppearance_MightyNetworks_BodyMedium
                TRANSPARENT_GREY_5 -> R.style.TextAppearance_MightyNetworks_BodyMedium
                OUTLINE_G4 -> R.style.TextAppearance_MightyNetworks_BodyMedium
                OUTLINE_G5 -> R.style.TextAppearance_MightyNetworks_BodyMedium
                OUTLINE_G5_TEXT_G3 -> R.style.TextAppearance_MightyNetworks_BodyMedium
                OUTLINE_G6_FILL -> R.style.TextAppearance_MightyNetworks_BodyMedium
                TEXT_SPACE -> R.style.TextAppearance_MightyNetworks_BodyMedium
                NAVIGATION -> R.style.TextAppearance_MightyNetworks_BodyRegular
                NAVIGATION_BOLD -> R.style.TextAppearance_MightyNetworks_BodyHeavy
                // The three all-caps styles in `isTextAllCaps` are also the only ones that use
                // Caption appearances.
                ACTION_SINGLE_PRIMARY -> R.style.TextAppearance_MightyNetworks_CaptionMedium
                ACTION_SINGLE_SECONDARY -> R.style.TextAppearance_MightyNetworks_CaptionMedium
                DISABLED -> R.style.TextAppearance_MightyNetworks_BodyMedium
                SEE_MORE -> R.style.TextAppearance_MightyNetworks_CaptionSemibold
                PROFILE_PROMPT_SECONDARY -> 2132017856
                PARTICIPANT_BUTTON -> R.style.TextAppearance_MightyNetworks_BodyMedium
                LIVE_BUTTON -> R.style.TextAppearance_MightyNetworks_BodyMedium
                PRIMARY -> R.style.TextAppearance_MightyNetworks_BodyMedium
                SECONDARY -> R.style.TextAppearance_MightyNetworks_BodyMedium
                TERTIARY -> R.style.TextAppearance_MightyNetworks_BodyMedium
                WARNING -> R.style.TextAppearance_MightyNetworks_BodyMedium
                CAUTION -> R.style.TextAppearance_MightyNetworks_BodyMedium
            }
        }

        // Returns a dimension resource id for the bottom margin, or null when the style adds none,
        // so callers must null-check before resolving it. For example, `FILL_SPACE_SMALL` yields
        // `margin10`, while `FILL_NETWORK_SMALL` yields null.
        @DimenRes
        fun getBottomMarginRes(style: LegacyButtonStyle): Int?
        {
            // The local names stay as written. Only these two dimension resources are ever
            // returned.
            val margin10 = R.dimen.mn_spacing_size_small_plus
            val margin12 = R.dimen.mn_spacing_size_base_minus
            return when (style)
            {
                FILL_NETWORK -> margin10
                FILL_NETWORK_SMALL -> null
                FILL_NETWORK_NO_MARGINS -> null
                FILL_INTERMEDIATE -> margin10
                FILL_SPACE -> margin10
                // Has a margin, unlike `FILL_NETWORK_SMALL` and `FILL_SPACE_NO_MARGINS`, which
                // both return null.
                FILL_SPACE_SMALL -> margin10
                FILL_SPACE_NO_MARGINS -> null
                FILL_GREY_4 -> null
                FILL_GREY_5 -> null
                FILL_GREY_8 -> null
                FILL_G8_G5 -> null
                TRANSPARENT_GREY_5 -> null
                OUTLINE_G4 -> null
                OUTLINE_G5 -> null
                OUTLINE_G5_TEXT_G3 -> null
                OUTLINE_G6_FILL -> margin10
                TEXT_SPACE -> null
                // The two navigation styles are the only users of the second margin.
                NAVIGATION -> margin12
                NAVIGATION_BOLD -> margin12
                ACTION_SINGLE_PRIMARY -> null
                ACTION_SINGLE_SECONDARY -> null
                DISABLED -> null
                SEE_MORE -> null
                PROFILE_PROMPT_SECONDARY -> null
                PARTICIPANT_BUTTON -> null
                LIVE_BUTTON -> null
                PRIMARY -> null
                SECONDARY -> null
                TERTIARY -> null
                WARNING -> null
                CAUTION -> null
            }
        }

        // Returns true only for `ACTION_SINGLE_PRIMARY`, `ACTION_SINGLE_SECONDARY` and `SEE_MORE`.
        // Every other style renders its text as given.
        fun isTextAllCaps(style: LegacyButtonStyle): Boolean
        {
            return when (style)
            {
                FILL_NETWORK -> false
                FILL_NETWORK_SMALL -> false
                FILL_NETWORK_NO_MARGINS -> false
                FILL_INTERMEDIATE -> false
                FILL_SPACE -> false
                FILL_SPACE_SMALL -> false
                FILL_SPACE_NO_MARGINS -> false
                FILL_GREY_4 -> false
                FILL_GREY_5 -> false
                FILL_GREY_8 -> false
                FILL_G8_G5 -> false
                TRANSPARENT_GREY_5 -> false
                OUTLINE_G4 -> false
                OUTLINE_G5 -> false
                OUTLINE_G5_TEXT_G3 -> false
                OUTLINE_G6_FILL -> false
                TEXT_SPACE -> false
                NAVIGATION -> false
                NAVIGATION_BOLD -> false
                ACTION_SINGLE_PRIMARY -> true
                ACTION_SINGLE_SECONDARY -> true
                DISABLED -> false
                SEE_MORE -> true
                PROFILE_PROMPT_SECONDARY -> false
                PARTICIPANT_BUTTON -> false
                LIVE_BUTTON -> false
                PRIMARY -> false
                SECONDARY -> false
                TERTIARY -> false
                WARNING -> false
                CAUTION -> false
            }
        }
    }
}
