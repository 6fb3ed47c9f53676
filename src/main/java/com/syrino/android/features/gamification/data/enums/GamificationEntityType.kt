package com.syrino.android.features.gamification.data.enums

import com.google.gson.annotations.SerializedName

/**
 * The kind of entity a gift or another gamification action comes from; [type] is the name the
 * server uses for it.
 */
enum class GamificationEntityType(val type: String) {
    @SerializedName("comment")
    COMMENT("comment"),
    @SerializedName("chat")
    CHAT("chat")
}
