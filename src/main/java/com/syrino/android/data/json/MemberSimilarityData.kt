package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** What the current user and a member have in common, as one text. */
class MemberSimilarityData : JsonData() {
    @SerializedName("similarities")
    var similarities: String = ""

    override fun isEmpty(): Boolean = similarities.isEmpty()
}
