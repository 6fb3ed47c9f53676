package com.syrino.android.features.welcomechecklist.models.json.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.flexspaces.data.SolmeBexTinyData

/**
 * A suggestion a host wrote for one of their spaces; it shows that space.
 */
class CustomSuggestionData : SuggestionData() {
    @SerializedName("space")
    var solmeBex: SolmeBexTinyData = SolmeBexTinyData()
}
