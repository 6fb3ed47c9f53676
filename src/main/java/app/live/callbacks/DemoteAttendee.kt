package app.live.callbacks

import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment

/** Returns the participant to viewer; the broadcast reports the outcome through its own events. */
fun DemoteAttendee(fragment: LiveSpaceParticipantsFragment, avatar: LiveAttendeeAvatar) {
    fragment.broadcast.demoteAttendee(fragment, avatar)
}
