package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * A video shown in place of a header image (spaces, plans, events).
 */
class HeaderVideoData : JsonData()
{
    @JvmField @SerializedName("url")      var url: String = ""
    @JvmField @SerializedName("type")     var type: String = ""

    override fun isEmpty(): Boolean = url.isBlank()
}
