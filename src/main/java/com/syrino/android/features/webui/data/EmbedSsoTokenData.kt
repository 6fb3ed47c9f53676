/*
 * Gson-mapped SSO token and embed provider; the record counts as empty whenever the token is
 * blank.
 */
package com.syrino.android.features.webui.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

data class EmbedSsoTokenData(
    @SerializedName("token")
    val token: String = "",
    @SerializedName("embed_provider")
    val embedProvider: String = ""
) : JsonData() {

    override fun isEmpty(): Boolean = token.isBlank()
}
