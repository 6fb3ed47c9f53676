package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * The network's remaining live streaming allowance: hours left and the attendee cap.
 */
class LiveSpaceUsageData : JsonData() {
    @SerializedName("remaining_hours")
    var remainingHours: Double = -1.0

    @SerializedName("max_attendees")
    var maxAttendees: Int = -1

    /**
     * No allowance arrived when both values keep their -1 defaults.
     */
    override fun isEmpty() = remainingHours < 0 && maxAttendees < 0
}
