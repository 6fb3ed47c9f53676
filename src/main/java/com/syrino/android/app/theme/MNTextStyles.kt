/*
 * Names six heading styles, then label, body and content sizes, each of which comes as a regular
 * and a bold pair.
 */
package com.syrino.android.app.theme

/**
 * The named text styles of [MNTypography], in the order of its getStyle.
 */
enum class MNTextStyles {
    HEADING_DISPLAY_LARGE,
    HEADING_DISPLAY,
    HEADING_EXTRA_LARGE,
    HEADING_LARGE,
    HEADING_MEDIUM,
    HEADING_SMALL,
    LABEL_LARGE,
    LABEL_LARGE_BOLD,
    LABEL_MEDIUM,
    LABEL_MEDIUM_BOLD,
    LABEL_SMALL,
    LABEL_SMALL_BOLD,
    BODY,
    BODY_BOLD,
    BODY_TALL,
    BODY_TALL_BOLD,
    BODY_SMALL,
    BODY_SMALL_BOLD,
    /**
     * CONTENT_H1 to CONTENT_H5 each pair a regular with a bold form.
     */
    CONTENT_H1,
    CONTENT_H1_BOLD,
    CONTENT_H2,
    CONTENT_H2_BOLD,
    CONTENT_H3,
    CONTENT_H3_BOLD,
    CONTENT_H4,
    CONTENT_H4_BOLD,
    CONTENT_H5,
    CONTENT_H5_BOLD
}
