/*
 * Builds the request body for creating a live space from a LiveBroadcast model. The constructor is
 * private, so createFromBroadcast is the only way to get one, and the private fields are reached
 * only through serialization under their JSON keys.
 */
package com.syrino.android.features.live.data.body

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.syrino.android.extensions.empty
import com.syrino.android.features.live.models.LiveBroadcast

class LiveSpaceBody private constructor() {
    @SerializedName("record")
    private var record: Boolean = false

    @SerializedName("notify_members")
    private var notifyMembers: Boolean = false

    @SerializedName("hide_camera_off_tiles")
    private var hideCameraOffTiles: Boolean = false

    @SerializedName("post_id")
    private var postId: Long = 0

    @SerializedName("title")
    private var title: String = String.empty()

    @SerializedName("instance_at")
    private var instanceAt: String = ""

    companion object {
        @JvmStatic
        fun createFromBroadcast(context: Context, liveBroadcast: LiveBroadcast): LiveSpaceBody {
            val body = LiveSpaceBody()
            // The title is resolved to text with the given context at build time, so later changes
            // to the broadcast are not reflected in this body.
            body.title = liveBroadcast.title.get(context)
            body.record = liveBroadcast.shouldRecord
            body.notifyMembers = liveBroadcast.shouldNotifyMembers
            body.hideCameraOffTiles = liveBroadcast.shouldHideCameraOffTiles
            body.postId = liveBroadcast.eventPostId
            body.instanceAt = liveBroadcast.eventInstanceAt

            return body
        }
    }
}
