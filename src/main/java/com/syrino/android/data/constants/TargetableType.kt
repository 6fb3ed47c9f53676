/*
 * Names the kinds of object something can point at, with each kind's JSON string stored in value.
 * It also gives a display name for each kind.
 */
package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName

enum class TargetableType(val value: String) {
    /**
     * NONE has no SerializedName, so Gson writes and reads it by its constant name rather than by
     * the empty value string.
     */
    NONE(""),

    @SerializedName("Post")
    POST("Post"),

    @SerializedName("Space")
    SPACE("Space"),

    @SerializedName("Bundle")
    BUNDLE("Bundle"),

    @SerializedName("SpacesCollection")
    SPACES_COLLECTION("SpacesCollection"),

    @SerializedName("Chat")
    CHAT("Chat"),

    @SerializedName("Conversation")
    CONVERSATION("Conversation"),

    @SerializedName("Comment")
    COMMENT("Comment"),

    @SerializedName("Gamification::GiftTransaction")
    GAMIFICATION_GIFT_TRANSACTION("Gamification::GiftTransaction"),

    @SerializedName("Announcement")
    ANNOUNCEMENT("Announcement");

    /**
     * The when is exhaustive with no else. Every branch returns the same text as value except
     * CHAT, which shows "Message" instead of "Chat".
     */
    fun getDisplayName(): String = when (this) {
        POST -> "Post"
        SPACE -> "Space"
        BUNDLE -> "Bundle"
        SPACES_COLLECTION -> "SpacesCollection"
        CHAT -> "Message"
        CONVERSATION -> "Conversation"
        COMMENT -> "Comment"
        GAMIFICATION_GIFT_TRANSACTION -> "Gamification::GiftTransaction"
        ANNOUNCEMENT -> "Announcement"
        NONE -> ""
    }
}
