package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * A confirm dialog asked for by the web page. Blank button titles fall back to the app's own.
 */
class JSConfirmDialogData : JsonData()
{
    @SerializedName("title")
    var title: String = ""

    @SerializedName("message")
    var message: String = ""

    @SerializedName("confirmTitle")
    var confirmTitle: String = ""

    @SerializedName("rejectTitle")
    var rejectTitle: String = ""

    override fun isEmpty(): Boolean = title.isBlank() && message.isBlank()
}
