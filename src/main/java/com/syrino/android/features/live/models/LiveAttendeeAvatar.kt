/*
 * Builds avatars for live-broadcast attendees, adding a role and an invitable flag to the base
 * Avatar. One factory copies an attendee record directly. The other builds a thin person from the
 * separate name and avatar fields of an attendee update. Both default to presence-only tracking
 * and no close icon.
 */
package com.syrino.android.features.live.models

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveVideoAttendeeUpdateData

class LiveAttendeeAvatar : Avatar() {
    /**
     * Both factories overwrite this default, using EMPTY rather than VIEWER when the source role
     * is null.
     */
    var role: LiveBroadcastRole = LiveBroadcastRole.VIEWER
    var invitable: Boolean = false

    /** The avatar's id is its attendee's id. */
    val attendeeId: Long get() = id

    /**
     * Roles are compared by reference.
     */
    fun isSpeaker() = role === LiveBroadcastRole.SPEAKER
    fun isInvitee() = role === LiveBroadcastRole.INVITEE

    /**
     * A speaker counts as host wherever Avatar's isHost is used.
     */
    override fun isHost() = isSpeaker()

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(attendee: LiveAttendeeData,
                   trackingMode: UpdateTrackingMode = UpdateTrackingMode.PRESENCE_ONLY,
                   showCloseIcon: Boolean = false) = LiveAttendeeAvatar().apply {
            person = attendee.user
            role = attendee.role ?: LiveBroadcastRole.EMPTY
            id = attendee.id
            invitable = attendee.invitable
            updateTrackingMode = trackingMode
            this.showCloseIcon = showCloseIcon
        }


        // invitable is not set from update data, so avatars built here keep false.
        @JvmStatic
        @JvmOverloads
        fun create(data: LiveVideoAttendeeUpdateData,
                   trackingMode: UpdateTrackingMode = UpdateTrackingMode.PRESENCE_ONLY,
                   showCloseIcon: Boolean = false): LiveAttendeeAvatar {
            val person = PersonThinData().apply {
                id = data.attendeeId
                firstName = data.userFirstName
                lastName = data.userLastName
                avatarUrl = data.userAvatarUrl
            }
            return LiveAttendeeAvatar().apply {
                this.person = person
                this.role = data.attendeeRole ?: LiveBroadcastRole.EMPTY
                this.id = data.attendeeId
                this.updateTrackingMode = trackingMode
                this.showCloseIcon = showCloseIcon
            }
        }
    }
}
