/*
 * Maps the parameters block of a chat card via Gson names, pairing a kind with optional section,
 * situation tag, stat and description strings.
 */
package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

data class ChatCardParametersData(
    @JvmField @SerializedName("kind")           var kind: LanritorCardParametersKind? = null,
    @JvmField @SerializedName("section")        var section: String? = null,
    @JvmField @SerializedName("situation_tag")  var situationTag: String? = null,
    @JvmField @SerializedName("stat")           var stat: String? = null,
    @JvmField @SerializedName("description")    var description: String? = null,
) : JsonData() {

    /**
     * Only kind matters here: a block with section and stat set but a null kind is still empty.
     */
    override fun isEmpty(): Boolean = kind == null

    override fun toString(): String {
        return "ChatCardParametersData(kind=$kind, section=$section, " +
            "situationTag=$situationTag, stat=$stat, description=$description)"
    }
}
