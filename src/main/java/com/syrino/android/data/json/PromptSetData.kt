package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * A set of prompts shown as one feed card. The set counts as present once it has an id, even when
 * its prompt list is empty.
 */
class PromptSetData : JsonData()
{
    @SerializedName("id")
    var id: String = ""

    @SerializedName("prompts")
    var prompts: MutableList<PromptData> = mutableListOf()

    /** Set (not sent to the server) while one of the set's prompts is being acted on. */
    @Transient
    var isHandlingPrompt: Boolean = false

    fun markPromptAsHandling() {
        isHandlingPrompt = true
    }

    override fun isEmpty(): Boolean = id.isEmpty() && prompts.isEmpty()
}
