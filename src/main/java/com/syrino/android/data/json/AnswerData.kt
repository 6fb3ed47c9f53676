package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The server's record of a poll answer just given.
 */
class AnswerData : JsonData()
{
    @JvmField @SerializedName("id")          var id: Long = DEFAULT_LONG
    @JvmField @SerializedName("choice_id")   var choiceId: String = ""
    @JvmField @SerializedName("value")       var value: Double = 0.0

    override fun isEmpty(): Boolean = choiceId.isEmpty()
}
