/*
 * Log body recording a change to the hide-camera-off-tiles setting: Gson writes the fixed event
 * name and the new "hide_camera_off_tiles" flag.
 */
package com.syrino.android.features.live.logging.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.live.logging.LivestreamLogName

class HideCameraOffTilesChangedBody : BaseLivestreamLogBody()
{
    @SerializedName("name")
    override val name: String = LivestreamLogName.HIDE_CAMERA_OFF_TILES_CHANGED.value

    @SerializedName("hide_camera_off_tiles")
    var hideCameraOffTiles: Boolean = false
}
