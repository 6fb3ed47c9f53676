package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * A chat message was removed (realtime event): its id.
 */
class ChatRemovedData : JsonData() {
    @JvmField @SerializedName("id")   var id: Long = DEFAULT_LONG

    override fun isEmpty(): Boolean = id == DEFAULT_LONG
}
