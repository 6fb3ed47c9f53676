/*
 * Gson fills the two fields by their serialized names.
 */
package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * Realtime payload of a live space settings change.
 */
class LiveSpaceSettingsUpdateData : JsonData() {
    @SerializedName("live_space_id")
    var liveSpaceId: Long = -1L

    @SerializedName("hide_camera_off_tiles")
    var hideCameraOffTiles: Boolean = false

    /**
     * Empty while the id keeps its -1 default; an id of 0 still counts as present.
     */
    override fun isEmpty() = liveSpaceId <= -1
}
