/*
 * Gson-read payload naming a deleted chat message by its id alone.
 */
package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

data class ChatMessageDeletedData(@SerializedName("id") val id: Long = -1L) : JsonData() {
    /**
     * A missing id keeps the -1 default, so it counts as empty.
     */
    override fun isEmpty() = id <= -1L

    override fun toString() = "ChatMessageDeletedData(id=$id)"
}
