package com.syrino.android.features.hashtags.models.constants

/**
 * The kind of content a hashtag is being typed into; type is sent with hashtag suggestion
 * requests. NONE sends an empty value.
 */
enum class HashtagEntityType(val type: String) {
    NONE(""),
    POST("post"),
    COMMENT("comment"),
    CHAT("chat"),
}
