/*
 * Holds one answer deserialized by Gson, tying its text to the question it answers; an id of -1 or
 * lower marks the answer as empty.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class RequestAccessAnswerData : JsonData()
{
    @SerializedName("id")
    var id: Long = -1

    @SerializedName("text")
    var text: String = ""

    @SerializedName("profile_question")
    var question: RequestAccessQuestionData = RequestAccessQuestionData()

    override fun isEmpty(): Boolean = (id <= -1L)
}
