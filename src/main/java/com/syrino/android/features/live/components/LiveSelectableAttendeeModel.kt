package com.syrino.android.features.live.components

import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.ui.components.SelectableMemberModel

/**
 * A live space attendee as a selectable member row (invite-to-speak list). Setting attendeeData
 * also sets the member shown.
 */
class LiveSelectableAttendeeModel : SelectableMemberModel() {
    var attendeeData: LiveAttendeeData = LiveAttendeeData()
        set(value) {
            field = value
            memberData = value.user
        }

    val attendeeId: Long
        get() = attendeeData.attendeeId

    val isViewer: Boolean
        get() = attendeeData.role == LiveBroadcastRole.VIEWER

    val invitable: Boolean
        get() = attendeeData.invitable

    /** Whether this attendee's name contains term (case-insensitive); a blank term matches all. */
    fun searchesFor(term: String): Boolean =
        term.isBlank() || memberData.fullName.contains(term.trim(), ignoreCase = true)

    override fun copy(source: SelectableMemberModel) {
        super.copy(source)
        if (source is LiveSelectableAttendeeModel) {
            attendeeData = source.attendeeData
        }
    }

    companion object {
        @JvmStatic
        fun create(attendee: LiveAttendeeData): LiveSelectableAttendeeModel =
            LiveSelectableAttendeeModel().apply { attendeeData = attendee }
    }
}
