package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.PersonTinyData

/**
 * Payload of the typing client events: who is typing.
 */
class TypingEventBody(
    @SerializedName("user") @JvmField val user: PersonTinyData
)
