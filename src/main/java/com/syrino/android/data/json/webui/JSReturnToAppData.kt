/*
 * Carries what the web page hands back to the app, either a link or a JSON payload, with string
 * accessors for each. It counts as empty only when both fields are null.
 */
package com.syrino.android.data.json.webui

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class JSReturnToAppData : JsonData()
{
    @JvmField
    @SerializedName(value = "data")
    var data: JsonElement? = null

    @JvmField
    @SerializedName(value = "link")
    var link: String? = null

    @JvmOverloads
    fun asLink(fallback: String = ""): String = link ?: fallback

    fun asDataJson(): String
    {
        val data = this.data
        // A missing payload and an explicit JSON null both become the empty object text "{}".
        if (data == null || data.isJsonNull)
        {
            return JsonObject().toString()
        }
        return data.toString()
    }

    fun isData() = data != null

    override fun isEmpty() = link == null && data == null

    fun isLink() = link != null
}
