package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * One item of a [JSMultiItemMenuData]: the shown title and the value reported when it is picked.
 */
class JSMenuItemData : JsonData()
{
    @SerializedName("title")
    var title: String = ""

    @SerializedName("value")
    var value: String? = null

    override fun isEmpty(): Boolean = title.isEmpty()
}
