/*
 * Lists the kinds of chat message, each bound through Gson's SerializedName to the lowercase
 * string used in serialized JSON.
 */
package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName

enum class ChatMessageType {
    @SerializedName("text")
    TEXT,
    @SerializedName("emoji")
    EMOJI,
    @SerializedName("link")
    LINK,
    @SerializedName("image")
    IMAGE,
    @SerializedName("file")
    FILE,
    @SerializedName("video")
    VIDEO,
    @SerializedName("audio")
    AUDIO,
    @SerializedName("system")
    SYSTEM;
}
