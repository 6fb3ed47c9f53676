/*
 * Holds one question deserialized by Gson with its required flag and text; it counts as empty
 * while the id stays at -1 or lower.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class RequestAccessQuestionData : JsonData()
{
    @SerializedName("is_required")
    var isRequired: Boolean = false

    @SerializedName("id")
    var id: Long = -1

    @SerializedName("text")
    var text: String = ""

    override fun isEmpty(): Boolean = (id <= -1L)
}
