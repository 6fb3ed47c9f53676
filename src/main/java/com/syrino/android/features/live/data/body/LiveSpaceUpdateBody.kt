/*
 * Request body for updating a live space that carries only the hide_camera_off_tiles flag; create
 * is the sole way to build it, since the constructor is private.
 */
package com.syrino.android.features.live.data.body

import com.google.gson.annotations.SerializedName

class LiveSpaceUpdateBody private constructor() {
    @SerializedName("hide_camera_off_tiles")
    private var hideCameraOffTiles: Boolean = false

    companion object {
        @JvmStatic
        fun create(hideCameraOffTiles: Boolean): LiveSpaceUpdateBody {
            val body = LiveSpaceUpdateBody()
            body.hideCameraOffTiles = hideCameraOffTiles

            return body
        }
    }
}
