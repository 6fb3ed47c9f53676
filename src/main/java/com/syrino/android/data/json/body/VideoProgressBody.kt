package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

/** How far a video has been watched: a percentage and the playhead position in seconds. */
data class VideoProgressBody(
    @SerializedName("video_id") var videoId: Long,
    @SerializedName("percentage_watched") var percentageWatched: Int,
    @SerializedName("playhead_position") var playheadPosition: Int)
