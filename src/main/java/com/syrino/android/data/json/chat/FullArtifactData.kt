package com.syrino.android.data.json.chat

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * An artifact of the AI host's chat, with its kind-specific parameters (for HTML_PAGE an "html" key).
 */
class FullArtifactData : JsonData() {
    @JvmField @SerializedName("uuid")         var id: String = ""
    @JvmField @SerializedName("title")        var title: String? = null
    @JvmField @SerializedName("summary")      var summary: String? = null
    @JvmField @SerializedName("kind")         var kind: ArtifactKind? = null
    @JvmField @SerializedName("parameters")   var parameters: JsonElement? = null

    override fun isEmpty(): Boolean = id.isBlank()
}
