/*
 * Maps a JSON artifact reference (uuid, title, summary) via Gson field names, and counts as empty
 * when its uuid is missing.
 */
package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

data class ArtifactStubData(
    @JvmField @SerializedName("uuid")   var uuid: String = "",
    @JvmField @SerializedName("title")  var title: String? = null,
    @JvmField @SerializedName("summary") var summary: String? = null,
) : JsonData() {

    /**
     * A uuid made only of whitespace is blank too.
     */
    override fun isEmpty(): Boolean = uuid.isBlank()

    override fun toString(): String =
        "ArtifactStubData(uuid=$uuid, title=$title, summary=$summary)"
}
