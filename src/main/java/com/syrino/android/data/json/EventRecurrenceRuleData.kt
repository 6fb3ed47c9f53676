package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * One wording of an event's recurrence rule, valid for viewers whose UTC offset in hours lies
 * within [min]..[max].
 */
class EventRecurrenceRuleData : JsonData()
{
    @SerializedName("min")
    var min: Int = 0

    @SerializedName("max")
    var max: Int = 0

    @SerializedName("text")
    var text: String = ""

    override fun isEmpty(): Boolean = text.isEmpty()
}
