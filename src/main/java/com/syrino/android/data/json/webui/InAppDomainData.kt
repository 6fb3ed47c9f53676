package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName

/**
 * A domain whose links the network opens inside the app.
 */
class InAppDomainData
{
    @JvmField @SerializedName("domain")   var domain: String = ""
}
