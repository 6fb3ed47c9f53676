package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

/** A message to the members of an event who answered with one of [rsvpStatuses]. */
data class EventMessageBody(
    @SerializedName("rsvp_statuses") var rsvpStatuses: List<String?>,
    @SerializedName("message") var message: String,
    @SerializedName("instance_index") var instanceIndex: String? = null)
