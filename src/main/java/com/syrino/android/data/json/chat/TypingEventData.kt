package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.PersonTinyData

/**
 * A member started or stopped typing in a conversation; typing is set from the event name.
 */
class TypingEventData : JsonData() {
    @JvmField @SerializedName("user")   var user: PersonTinyData = PersonTinyData()
    @JvmField @SerializedName("typing") var typing: Boolean = false

    val userId: Long
        get() = user.id

    override fun isEmpty(): Boolean = user.isEmpty()
}
