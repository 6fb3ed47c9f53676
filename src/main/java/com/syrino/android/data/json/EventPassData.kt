package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** An attendee's pass for an event that is held elsewhere: the link to join it. */
class EventPassData : JsonData() {
    @SerializedName("external_event_link")
    var externalEventLink: String = ""

    override fun isEmpty(): Boolean = externalEventLink.isEmpty()
}
