/*
 * Builds speaker tiles from one of three sources, a video tile state, full attendee data or an
 * attendee update, through the companion factories, since the constructor is private. A tile built
 * from video state carries only videoTile, while the two attendee factories fill only name, avatar
 * and attendee id and leave videoTile null. The helpers read whichever fields were set, falling
 * back to false or -1 when there is no video tile.
 */
package com.syrino.android.features.live.models

import android.text.TextUtils
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoPauseState
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveVideoAttendeeUpdateData

/**
 * Represents a single speaker tile of a live space: the attendee's details and, if any,
 * the [videoTile] to be rendered.
 */
class LiveSpeakerTile private constructor(var chimeAttendeeId: String)
{
    //region Local Property(s)
    var videoTile: VideoTileState? = null
    var isMuted: Boolean = false
    var avatarUrl: String = ""
    var name: String = ""
    /**
     * -1 marks a tile that has no attendee record, and isEmpty checks for exactly this value.
     */
    var attendeeId: Long = -1
    //endregion

    //region Helper Method(s)
    fun isContent() = videoTile?.isContent ?: false
    fun isLocalTile() = videoTile?.isLocalTile ?: false
    val hasActiveVideo: Boolean get() = videoTile?.pauseState == VideoPauseState.Unpaused
    val hasAvatarUrl: Boolean get() = avatarUrl.isNotEmpty()
    /**
     * A tile made by the video tile factory is empty here even when it shows live video, because
     * that factory sets none of these three fields.
     */
    fun isEmpty() = avatarUrl.isEmpty() && name.isEmpty() && attendeeId == -1L
    val hasVideoTile: Boolean get() = videoTile != null
    fun getTileId() = videoTile?.tileId ?: -1
    //endregion

    companion object
    {
        @JvmStatic
        fun create(videoTileState: VideoTileState): LiveSpeakerTile
        {
            return LiveSpeakerTile(videoTileState.attendeeId).apply {
                videoTile = videoTileState
            }
        }

        @JvmStatic
        fun create(attendeeData: LiveAttendeeData): LiveSpeakerTile
        {
            return LiveSpeakerTile(attendeeData.externalId).apply {
                avatarUrl = attendeeData.user.avatarUrl
                name = attendeeData.user.fullName
                attendeeId = attendeeData.attendeeId
            }
        }

        @JvmStatic
        fun create(attendeeUpdateData: LiveVideoAttendeeUpdateData): LiveSpeakerTile
        {
            return LiveSpeakerTile(attendeeUpdateData.attendeeExternalId).apply {
                avatarUrl = attendeeUpdateData.userAvatarUrl
                // Example: first name "Ana" and an empty last name join to "Ana " and the trim
                // below turns that into "Ana".
                val userName = TextUtils.join(" ",
                                              arrayOf(attendeeUpdateData.userFirstName,
                                                      attendeeUpdateData.userLastName))
                name = userName.trim()
                attendeeId = attendeeUpdateData.attendeeId
            }
        }
    }
}
