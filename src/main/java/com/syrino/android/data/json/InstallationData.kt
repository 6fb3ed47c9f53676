package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The server's record of this app installation: its id and its realtime channel.
 */
class InstallationData : JsonData()
{
    @JvmField @SerializedName("id")           var id: Int = DEFAULT_INT
    @JvmField @SerializedName("channel_name") var channelName: String = ""

    override fun isEmpty(): Boolean = id == DEFAULT_INT
}
