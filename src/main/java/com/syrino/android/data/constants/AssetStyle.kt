package com.syrino.android.data.constants

/**
 * Pairs each asset style with the string form held in value, mostly the entry's name in lowercase.
 */
enum class AssetStyle(val value: String) {
    POST("post"),
    POST_DESCRIPTION("post_description"),
    COMMENT("comment"),
    AVATAR("avatar"),
    USER_COVER("user_cover"),
    FILE("file"),
    VOICE_NOTE("voice_note"),
    VIDEO("video"),
    COMMENT_VIDEO("comment_video"),
    VIDEO_THUMBNAIL("post_description")
}
