package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** How far the current user has watched one video. */
class VideoProgressData : JsonData() {
    @SerializedName("video_tracking_id")
    var videoTrackingId: Long = DEFAULT_LONG

    @SerializedName("percentage_complete")
    var percentageComplete: Int = 0

    @SerializedName("position_seconds")
    var positionSeconds: Int = 0

    override fun isEmpty(): Boolean = videoTrackingId == DEFAULT_LONG
}
