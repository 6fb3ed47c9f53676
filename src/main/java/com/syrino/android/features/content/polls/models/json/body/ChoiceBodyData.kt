package com.syrino.android.features.content.polls.models.json.body

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A poll choice as sent to the server: the chosen id and scale value when answering, or just the
 * text when a poll is created.
 */
class ChoiceBodyData(
    @SerializedName("value")
    var value: Int? = null,
) : Serializable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("text")
    var text: String? = null
}
