package com.syrino.android.app.theme

/**
 * The weight roles of the type scale; each font family maps them to its own weights
 * ([TypographyTokenHelper]).
 */
enum class TypographyToken
{
    HEADING_FONT_WEIGHT,
    HEADING_DISPLAY_FONT_WEIGHT,
    CONTENT_HEADING_FONT_WEIGHT,
    CONTENT_HEADING_BOLD_FONT_WEIGHT,
    BODY_FONT_WEIGHT,
    BODY_BOLD_FONT_WEIGHT,
    LABEL_FONT_WEIGHT,
    LABEL_BOLD_FONT_WEIGHT,
}
