package com.syrino.android.features.feed.screens

/** Where a type badge sits: ICON_ON_CONTENT is a badge drawn over the screen's own content. */
enum class BadgeColorStyle {
    ICON_ON_CONTENT
}
