/*
 * Maps a JSON chat card (id, kind, title, text and nested ChatCardParametersData) via Gson names.
 * The id alone decides whether the card is empty.
 */
package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

data class ChatCardData(
    @JvmField @SerializedName("id")          var id: Long = -1,
    @JvmField @SerializedName("kind")        var kind: LanritorCardKind? = null,
    @JvmField @SerializedName("title")       var title: String? = null,
    @JvmField @SerializedName("text")        var text: String? = null,
    @JvmField @SerializedName("parameters")  var parameters: ChatCardParametersData? = null,
) : JsonData() {

    /**
     * The default -1 marks a missing id. Any id at or below it, such as -7, is empty, while 0 is
     * not.
     */
    override fun isEmpty(): Boolean = id <= -1

    override fun toString(): String =
        "ChatCardData(id=$id, kind=$kind, title=$title, text=$text, parameters=$parameters)"
}
