package com.syrino.android.features.reactions.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One unicode emoji as read from the emojis.json asset: its character, group, name, search
 * keywords and skin-tone variants.
 */
data class Emoji(
    @SerializedName("emoji") val char: String = "",
    @SerializedName("group") val group: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("keywords") val keywords: List<String> = emptyList(),
    @SerializedName("variants") val variants: List<String> = emptyList(),
) : Serializable {
    companion object {
        /** An emoji known only by its character, e.g. a recent pick. */
        fun fromChar(char: String) = Emoji(char = char)
    }
}
