package com.syrino.android.data.constants

/**
 * Display sizes of an embedded link preview.
 */
enum class EmbeddedLinkSizes {
    SMALL,
    MEDIUM,
    LARGE,
    FEED_CARD
}
