package com.syrino.android.features.composer.data

/**
 * What the composer's suggestion tray offers: members to mention or hashtags.
 */
enum class SuggestionType {
    MENTIONS,
    HASHTAGS,
}
