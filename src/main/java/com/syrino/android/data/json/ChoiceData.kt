package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * One choice of a poll: its text, its score value and how many members picked it.
 */
class ChoiceData : JsonData()
{
    @JvmField @SerializedName("id")       var id: String = ""
    @JvmField @SerializedName("text")     var text: String = ""
    @JvmField @SerializedName("value")    var value: Int = 0
    @JvmField @SerializedName("tally")    var tally: Int = 0
    /** The members who picked this choice (sent when the answers are public). */
    @JvmField @SerializedName("answerers") var answerers: List<PersonTinyData> = emptyList()

    override fun isEmpty(): Boolean = id.isEmpty()
}
