/*
 * Describes one gift transaction as Gson reads it: its id, the gift definition's name and avatar
 * URL, and the sender's and receiver's full names.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

data class GiftTransactionData(
    @JvmField
    @SerializedName("id")
    var id: Long = DEFAULT_LONG,

    @JvmField
    @SerializedName("gift_definition_name")
    var giftDefinitionName: String = DEFAULT_STRING,

    @JvmField
    @SerializedName("gift_definition_avatar_url")
    var giftDefinitionAvatarUrl: String = DEFAULT_STRING,

    @JvmField
    @SerializedName("sender_full_name")
    var senderFullName: String = DEFAULT_STRING,

    @JvmField
    @SerializedName("receiver_full_name")
    var receiverFullName: String = DEFAULT_STRING
): JsonData() {

    /**
     * Any negative id marks it empty, including the default -1, while 0 does not.
     */
    override fun isEmpty(): Boolean {
        return id < 0L
    }

}
