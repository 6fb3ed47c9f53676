package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** One way the AI can rewrite a text (its key and the label shown for it). */
class TextEnhancementTypeData : JsonData() {
    @SerializedName("type")
    var type: String = ""

    @SerializedName("label")
    var label: String = ""

    override fun isEmpty(): Boolean = type.isEmpty()
}
