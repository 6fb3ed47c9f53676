package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.ToastStyle
import com.syrino.android.data.json.JsonData
import com.syrino.android.models.utils.ToastUtil

/**
 * A toast asked for by the web page; a toast with no type is shown as SUCCESS.
 */
class JSToastData : JsonData()
{
    @SerializedName("message")
    var message: String = ""

    @SerializedName("type")
    var type: ToastStyle? = null

    fun show()
    {
        ToastUtil.showStyle(message, type ?: ToastStyle.SUCCESS)
    }

    override fun isEmpty(): Boolean = message.isEmpty()
}
