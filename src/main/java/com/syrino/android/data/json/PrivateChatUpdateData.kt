package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * A realtime change of a private-chat setting: the network's or a member's private chat, or the
 * network's individual private-chat control.
 */
class PrivateChatUpdateData : JsonData()
{
    @JvmField @SerializedName("private_chat") var privateChat: Boolean = false
    @JvmField @SerializedName("individual_private_chat_control") var individualPrivateChatControl: Boolean = false
    @JvmField @SerializedName("user_id") var userId: Long = -1L

    override fun isEmpty(): Boolean = false
}
