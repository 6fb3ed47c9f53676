package com.syrino.android.features.feed.screens

/** What changed in the data behind a feed screen. */
enum class FeedUpdateType {
    STRING_ENHANCEMENT_TYPES_UPDATE
}
