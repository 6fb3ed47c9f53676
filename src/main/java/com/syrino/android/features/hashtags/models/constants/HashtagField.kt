package com.syrino.android.features.hashtags.models.constants

/**
 * The field of the content a hashtag is being typed into; field is sent with hashtag suggestion
 * requests. NONE sends an empty value.
 */
enum class HashtagField(val field: String) {
    NONE(""),
    TEXT("text"),
    DESCRIPTION("description"),
}
