/*
 * Carries the media region and endpoint URLs of a broadcast's SDK session and converts them into
 * the SDK's MediaPlacement type.
 */
package com.syrino.android.features.live.data

import com.amazonaws.services.chime.sdk.meetings.session.MediaPlacement
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class ChimeSdkData : JsonData() {
    @JvmField
    @SerializedName("media_placement")
    var mediaPlacementData: MediaPlacementData = MediaPlacementData()

    @JvmField
    @SerializedName("media_region")
    var mediaRegion: String = ""

    val mediaPlacement: MediaPlacement
        get() {
            return MediaPlacement(
                    mediaPlacementData.audioFallbackUrl,
                    mediaPlacementData.audioHostUrl,
                    mediaPlacementData.signalingUrl,
                    mediaPlacementData.turnControlUrl,
                    mediaPlacementData.eventIngestionUrl,
            )
        }

    /**
     * Blank counts as empty, so a region of only spaces makes the whole object empty even when the
     * URLs are set.
     */
    override fun isEmpty() = mediaRegion.isBlank()
}
