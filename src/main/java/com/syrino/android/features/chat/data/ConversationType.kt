package com.syrino.android.features.chat.data

import com.google.gson.annotations.SerializedName

/**
 * Kind of a conversation as the server sends it in a conversation's type field.
 */
enum class ConversationType
{
    @SerializedName("conversation_thread")
    CONVERSATION_THREAD,

    @SerializedName("private")
    PRIVATE,

    @SerializedName("flex_space")
    FLEX_SPACE,

    @SerializedName("live_space")
    LIVE_SPACE,
}
