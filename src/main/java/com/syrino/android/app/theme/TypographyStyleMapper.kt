/*
 * Maps a style resource ID to a TypographyToken through a fixed lookup table. It then passes that
 * token to TypographyTokenHelper to get a FontWeights value for the current font family.
 * getTokenForStyle is the pure lookup, and getFontWeightsForStyle only adds the weight step, so
 * both return null for the same unknown IDs.
 */
package com.syrino.android.app.theme

import com.syrino.android.data.constants.FontWeights

/**
 * Mapper to convert MB Android style resources to typography tokens
 */
object TypographyStyleMapper {

    /**
     * Gets the font weights for a typography style, or null if the style has no token
     */
    @JvmStatic
    fun getFontWeightsForStyle(styleResId: Int): FontWeights? {
        // The safe call skips the helper when no token matches, so an unmapped ID yields null
        // rather than a default weight.
        return getTokenForStyle(styleResId)?.let { token ->
            TypographyTokenHelper.getFontWeightsForToken(token)
        }
    }

    // Keys are style resource IDs
    @JvmStatic
    fun getTokenForStyle(styleResId: Int): TypographyToken? {
        // Several IDs share one token: both 2132017809 and 2132017812 give BODY_FONT_WEIGHT. Any
        // ID not listed, including 0, falls to else and returns null.
        return when (styleResId) {
            2132017809 -> TypographyToken.BODY_FONT_WEIGHT
            2132017810 -> TypographyToken.BODY_BOLD_FONT_WEIGHT
            2132017812 -> TypographyToken.BODY_FONT_WEIGHT
            2132017813 -> TypographyToken.BODY_BOLD_FONT_WEIGHT
            2132017814 -> TypographyToken.HEADING_DISPLAY_FONT_WEIGHT
            2132017815 -> TypographyToken.CONTENT_HEADING_FONT_WEIGHT
            2132017816 -> TypographyToken.CONTENT_HEADING_FONT_WEIGHT
            2132017817 -> TypographyToken.CONTENT_HEADING_FONT_WEIGHT
            2132017819 -> TypographyToken.CONTENT_HEADING_FONT_WEIGHT
            2132017820 -> TypographyToken.CONTENT_HEADING_FONT_WEIGHT
            2132017822 -> TypographyToken.LABEL_FONT_WEIGHT
            2132017823 -> TypographyToken.LABEL_BOLD_FONT_WEIGHT
            2132017825 -> TypographyToken.CONTENT_HEADING_BOLD_FONT_WEIGHT
            2132017826 -> TypographyToken.LABEL_FONT_WEIGHT
            2132017827 -> TypographyToken.LABEL_BOLD_FONT_WEIGHT
            2132017828 -> TypographyToken.CONTENT_HEADING_BOLD_FONT_WEIGHT
            2132017829 -> TypographyToken.LABEL_FONT_WEIGHT
            2132017830 -> TypographyToken.LABEL_BOLD_FONT_WEIGHT
            2132017831 -> TypographyToken.CONTENT_HEADING_BOLD_FONT_WEIGHT

            else -> null
        }
    }
}
