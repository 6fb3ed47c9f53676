/*
 * Adds live-broadcast state to the space record: recording and waiting-room flags, counts, stream
 * URL, creator, viewers and linked event fields, each bound to a JSON key. Numeric fields mostly
 * start at -1, so a reader can tell a missing value from a real zero.
 */
package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.space.SpaceData

open class LiveSpaceData : SpaceData() {
    @JvmField
    @SerializedName("hide_camera_off_tiles")
    var hideCameraOffTiles: Boolean = false

    @JvmField
    @SerializedName("is_recording")
    var isRecording: Boolean = false

    @JvmField
    @SerializedName("is_transmitting")
    var isTransmitting: Boolean = false

    @JvmField
    @SerializedName("is_waiting_room")
    var isWaitingRoom: Boolean = false

    @JvmField
    @SerializedName("member_count")
    var memberCount: Int = -1

    /**
     * Starts at 1 rather than -1, so an unfilled record still reports one host.
     */
    @JvmField
    @SerializedName("host_count")
    var hostCount: Int = 1

    @JvmField
    @SerializedName("streaming_url")
    var url: String = ""

    /**
     * -1F marks an unknown ratio, so a positive check is needed before using it to size anything.
     */
    @JvmField
    @SerializedName("aspect_ratio")
    var aspectRatio: Float = -1F

    @JvmField
    @SerializedName("creator")
    var creator: PersonTinyData = PersonTinyData()

    @JvmField
    @SerializedName("parent_tag")
    var parentTag: TagData = TagData()

    @JvmField
    @SerializedName("viewers")
    var viewers: List<PersonThinData> = ArrayList()

    @JvmField
    @SerializedName("channel_name")
    var channelName : String = ""

    @JvmField
    @SerializedName("remaining_invites_count")
    var remainingInvitesCount: Int = -1

    @JvmField
    @SerializedName("status")
    var status = ""

    @JvmField
    @SerializedName("event_post_id")
    var eventPostId: Long = -1L

    @JvmField
    @SerializedName("event_instance_at")
    var eventInstanceAt: String = ""

    @JvmField
    @SerializedName("event_header_image_url")
    var eventHeaderImageUrl: String = ""

    companion object {
        @JvmStatic
        fun create(titleText: String = ""): LiveSpaceData {
            val data = LiveSpaceData()
            data.name = titleText

            return data
        }
    }
}
