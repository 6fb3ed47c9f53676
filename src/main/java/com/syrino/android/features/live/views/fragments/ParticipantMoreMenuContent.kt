package com.syrino.android.features.live.views.fragments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.live.callbacks.ParticipantActionCallback
import app.subscription.DispatchingSupplier
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * More menu of one participant: view profile first and a closing action last. In between, unless
 * the participant is the space's creator, the creator gets invite/host/remove actions by the
 * participant's status, and anyone else gets actions only on their own row.
 */
@Composable
fun SmallDialogScope.ParticipantMoreMenuContent(
    attendee: LiveAttendeeAvatar,
    isCreator: Boolean,
    fragment: LiveSpaceParticipantsFragment,
)
{
    Action(MNString.fromStringRes(2131954379)) { DispatchingSupplier(attendee, 12).invoke() }
    if (!isCreator)
    {
        val isInvitee = attendee.isInvitee()
        if (fragment.broadcast.isCreator())
        {
            if (isInvitee)
            {
                Action(MNString.fromStringRes(2131953906), remember(fragment, attendee) { ParticipantActionCallback(fragment, attendee, 8) })
                Action(MNString.fromStringRes(2131953939), remember(fragment, attendee) { ParticipantActionCallback(fragment, attendee, 9) })
            }
            else if (attendee.isHost())
            {
                Action(MNString.fromStringRes(2131953901), remember(fragment, attendee) { ParticipantActionCallback(fragment, attendee, 10) })
            }
            else if (attendee.invitable)
            {
                Action(MNString.fromStringRes(2131953075), remember(fragment, attendee) { ParticipantActionCallback(fragment, attendee, 0) })
            }
        }
        else if (attendee.id == fragment.broadcast.attendeeId)
        {
            // Only the viewer's own row offers actions; the invitee check comes before the host check.
            if (isInvitee)
            {
                Action(MNString.fromStringRes(2131952194), remember(fragment, attendee) { ParticipantActionCallback(fragment, attendee, 1) })
            }
            else if (attendee.isHost())
            {
                Action(MNString.fromStringRes(2131952408), remember(fragment, attendee) { ParticipantActionCallback(fragment, attendee, 2) })
            }
        }
    }
    Action(MNString.fromStringRes(2131951890)) {}
}
