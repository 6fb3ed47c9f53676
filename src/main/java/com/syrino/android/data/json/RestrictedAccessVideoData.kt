package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A short-lived streaming address for a video that needs access rights. */
class RestrictedAccessVideoData : JsonData() {
    @SerializedName("streaming_url")
    var streamingUrl: String = ""

    @SerializedName("streaming_mime_type")
    var streamingMimeType: String = ""

    override fun isEmpty(): Boolean = streamingUrl.isEmpty()
}
