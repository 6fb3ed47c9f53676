/*
 * Gson model of a named link, which counts as empty only when both name and url are blank.
 */
package com.syrino.android.data.json.space

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class CustomLinkData : JsonData()
{
    @SerializedName("name") var name = ""
    @SerializedName("url") var url = ""

    override fun isEmpty(): Boolean
    {
        return name.isBlank() && url.isBlank()
    }
}
