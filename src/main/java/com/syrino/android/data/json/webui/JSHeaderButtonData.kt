package com.syrino.android.data.json.webui

import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * A header button update sent by the web page: new text, new icon (a [JSIcon] name), or both.
 */
class JSHeaderButtonData : JsonData()
{
    @SerializedName("text")
    var text: String? = null

    @SerializedName("icon")
    var icon: String? = null

    @get:DrawableRes
    val iconResource: Int
        get() = JSIcon.getResourceId(icon ?: JSIcon.NONE)

    fun hasTextUpdate(): Boolean = text != null

    fun hasIconUpdate(): Boolean = icon != null

    override fun isEmpty(): Boolean = !hasTextUpdate() && !hasIconUpdate()
}
