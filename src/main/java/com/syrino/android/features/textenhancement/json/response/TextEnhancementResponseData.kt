/*
 * Gson-parsed reply to an enhancement request. It counts as empty when the text is blank, whatever
 * interactionId holds.
 */
package com.syrino.android.features.textenhancement.json.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class TextEnhancementResponseData : JsonData() {
    @SerializedName("text")
    var text: String = ""

    @SerializedName("interaction_id")
    var interactionId: Long = -1

    override fun isEmpty(): Boolean {
        return text.isBlank()
    }
}
