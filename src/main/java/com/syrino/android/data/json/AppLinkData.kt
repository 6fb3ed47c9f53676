package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * A link into the app shown as a search result: its title and the link it opens.
 */
class AppLinkData : JsonData()
{
    @JvmField @SerializedName("title") var title: String = ""
    @JvmField @SerializedName("link")  var link: String = ""

    override fun isEmpty(): Boolean = link.isEmpty()
}
