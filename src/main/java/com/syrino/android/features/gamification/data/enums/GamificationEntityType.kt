package com.syrino.android.features.gamification.data.enums

import com.google.gson.annotations.SerializedName

/**
 * The kind of entity a gift or another gamification action comes from.
 */
enum class GamificationEntityType {
    @SerializedName("comment")
    COMMENT,
    @SerializedName("chat")
    CHAT
}
