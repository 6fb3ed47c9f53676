package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A suggested name for a new network. */
class NameSuggestionData : JsonData() {
    @SerializedName("name")
    var name: String = ""

    override fun isEmpty(): Boolean = name.isEmpty()
}
