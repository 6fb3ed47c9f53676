package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * A reward the current user collected for reaching an ambassador level, with the host's message.
 */
class AmbassadorCollectRewardData : JsonData()
{
    @JvmField @SerializedName("id")             var id: Long = DEFAULT_LONG
    @JvmField @SerializedName("host_message")   var hostMessage: String = ""

    override fun isEmpty(): Boolean = id <= 0
}
