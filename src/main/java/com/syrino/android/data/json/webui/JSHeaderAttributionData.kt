package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * Header attribution sent by the web page: titles and avatar of the title bar, and an optional
 * divider color.
 */
class JSHeaderAttributionData : JsonData()
{
    @SerializedName("superTitle")
    var superTitle: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("avatarUrl")
    var avatarUrl: String? = null

    @SerializedName("lineColor")
    var lineColor: String? = null

    override fun isEmpty(): Boolean =
        superTitle == null && title == null && avatarUrl == null && lineColor == null
}
