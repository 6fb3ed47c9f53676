/*
 * Gson fills each URL from its snake_case key; a missing key leaves an empty string.
 */
package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * The Chime meeting's media placement URLs as the server sends them.
 */
class MediaPlacementData : JsonData() {
    @JvmField
    @SerializedName("audio_fallback_url")
    var audioFallbackUrl: String = ""

    @JvmField
    @SerializedName("audio_host_url")
    var audioHostUrl: String = ""

    @JvmField
    @SerializedName("signaling_url")
    var signalingUrl: String = ""

    @JvmField
    @SerializedName("turn_control_url")
    var turnControlUrl: String = ""

    @JvmField
    @SerializedName("event_ingestion_url")
    var eventIngestionUrl: String = ""

    /**
     * Only the audio host URL decides emptiness: when it is blank the payload counts as empty,
     * whatever the other URLs hold.
     */
    override fun isEmpty() = audioHostUrl.isBlank()
}
