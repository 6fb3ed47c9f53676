/*
 * Request body carrying the id of the last message read.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

data class MarkMessagesReadBody(
    @SerializedName("last_read_message_id") var lastReadMessageId: Long)
