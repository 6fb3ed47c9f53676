package com.syrino.android.app.theme

/**
 * The weight roles of the type scale; each font family maps them to its own weights
 * ([TypographyTokenHelper]).
 */
enum class TypographyToken {
    HEADING_FONT_WEIGHT,
    HEADING_DISPLAY_FONT_WEIGHT,
    CONTENT_HEADING_FONT_WEIGHT,
    CONTENT_HEADING_BOLD_FONT_WEIGHT,
    BODY_FONT_WEIGHT,
    BODY_BOLD_FONT_WEIGHT,
    LABEL_FONT_WEIGHT,
    LABEL_BOLD_FONT_WEIGHT;

    /** The placeholder of this role's weight in an article's override CSS, like "$linkColor": HEADING_FONT_WEIGHT is "$headingFontWeight". */
    val fontWeightPlaceholder: String
        get() = "$" + name.lowercase().split('_').mapIndexed { i, part -> if (i == 0) part else part.replaceFirstChar { it.uppercase() } }.joinToString("")

    /** The placeholder of this role's font family in the override CSS: HEADING_FONT_WEIGHT is "$headingFontFamily". */
    val fontFamilyPlaceholder: String
        get() = fontWeightPlaceholder.removeSuffix("FontWeight") + "FontFamily"
}
