/*
 * Builds the confirmation dialog content for four live participant actions: removing an attendee,
 * demoting a host, promoting an attendee and promoting to host. Each public composable only picks
 * its pair of string resources and hands them, with the avatar and onConfirm, to Section. Section
 * is what draws into the SmallDialogScope it is given.
 */
package app.live.callbacks

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.ui.dialogs.compose.ActionStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Confirmation sections of the participant menu: a title naming the participant and one
 * confirming action (the dialog adds Cancel itself) that runs onConfirm.
 */
object ParticipantConfirmSections {
    @Composable
    fun RemoveAttendee(scope: SmallDialogScope, avatar: LiveAttendeeAvatar, onConfirm: () -> Unit) {
        Section(scope, R.string.live_remove_attendee_title, R.string.live_remove_attendee_action, avatar, onConfirm)
    }

    @Composable
    fun DemoteMultiHost(scope: SmallDialogScope, fragment: LiveSpaceParticipantsFragment, avatar: LiveAttendeeAvatar, onConfirm: () -> Unit) {
        Section(scope, R.string.live_demote_host_title, R.string.live_demote_host_action, avatar, onConfirm)
    }

    @Composable
    fun PromoteAttendee(scope: SmallDialogScope, fragment: LiveSpaceParticipantsFragment, avatar: LiveAttendeeAvatar, onConfirm: () -> Unit) {
        Section(scope, R.string.live_promote_attendee_title, R.string.live_promote_attendee_action, avatar, onConfirm)
    }

    @Composable
    fun PromoteToHost(scope: SmallDialogScope, avatar: LiveAttendeeAvatar, onConfirm: () -> Unit) {
        Section(scope, R.string.live_promote_host_title, R.string.live_promote_host_action, avatar, onConfirm)
    }

    /**
     * titleRes is formatted with one argument, the participant's full name, while actionRes is
     * used with no arguments.
     */
    @Composable
    private fun Section(scope: SmallDialogScope, titleRes: Int, actionRes: Int, avatar: LiveAttendeeAvatar, onConfirm: () -> Unit) {
        // with(scope) makes Title and Action resolve as members of this scope, so the content is
        // drawn into the dialog that called the section.
        with(scope) {
            Title(MNString.fromStringRes(titleRes, avatar.person.getFullName()))
            // The action itself closes the dialog through onConfirm, not on click.
            Action(MNString.fromStringRes(actionRes), onConfirm, false, ActionStyle.DEFAULT, null)
        }
    }
}
