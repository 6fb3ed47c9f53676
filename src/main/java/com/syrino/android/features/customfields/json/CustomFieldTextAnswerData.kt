/*
 * Holds a saved text answer parsed from JSON.
 */
package com.syrino.android.features.customfields.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class CustomFieldTextAnswerData : JsonData()
{
    @SerializedName("id")
    var id = -1L

    @SerializedName("text")
    var text = ""

    /**
     * Counts as empty when no id was sent or the text is blank, e.g. id 5 with text "  ".
     */
    override fun isEmpty(): Boolean = id == -1L || text.isBlank()
}
