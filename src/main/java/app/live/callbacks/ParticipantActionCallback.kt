/*
 * Turns one tap on an attendee's action into work on the participants fragment's broadcast, where
 * the integer kind fixed at construction picks the action. Kinds 0, 1, 2, 8 and any value outside
 * 0–9 first show a SmallDialog holding a ParticipantConfirmSections section, and the section's
 * confirm lambda does the work. The other kinds act at once. The work is a demote call, an invite
 * sent through the broadcast, or a role written straight into the live space's
 * participantPresence.
 */
package app.live.callbacks

import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.live.api.LiveSpaceAttendeeSelfDemotedEvent
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.logging.LivestreamDebugLog
import com.syrino.android.features.live.logging.body.UiInteractionPromotionSentBody
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.compose.SmallDialog

/**
 * The class is a plain () -> Unit, so an instance can be handed to any no-argument click handler;
 * the fragment, avatar and kind it captures are fixed for its lifetime.
 */
class ParticipantActionCallback(
    private val fragment: LiveSpaceParticipantsFragment,
    private val avatar: LiveAttendeeAvatar,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        // Kinds 3, 4, 5, 6, 7 and 9 run without confirmation; every other kind waits for the user
        // to confirm in the dialog.
        when (kind) {
            0 -> SmallDialog {
                ParticipantConfirmSections.RemoveAttendee(this, avatar) {
                    DemoteAttendee(fragment, avatar)
                    dismiss()
                }
            }.show()
            1 -> SmallDialog {
                ParticipantConfirmSections.DemoteMultiHost(this, fragment, avatar) {
                    DemoteAttendee(fragment, avatar)
                    dismiss()
                }
            }.show()
            // Here the dialog is dismissed before the invite is sent, while in kinds 0 and 1
            // DemoteAttendee runs before dismiss.
            2 -> SmallDialog {
                ParticipantConfirmSections.PromoteAttendee(this, fragment, avatar) {
                    dismiss()
                    fragment.broadcast.inviteAttendees(fragment, listOf(avatar))
                }
            }.show()
            3 -> fragment.broadcast.demoteAttendee(fragment, avatar)
            4 -> fragment.broadcast.demoteAttendee(fragment, avatar)
            5 -> {
                // Self-demote: mark the attendee as a viewer locally and announce it.
                val participants = fragment.broadcast.liveSpace.participantPresence
                // Only the local presence record changes here; nothing is sent through the
                // broadcast, and other listeners learn of the change from the event sent on the
                // application bus in MBApplication.scope.
                participants.addWithRole(avatar, LiveBroadcastRole.VIEWER)
                MBApplication.eventBus.send(LiveSpaceAttendeeSelfDemotedEvent, MBApplication.scope)
            }
            6 -> {
                fragment.broadcast.demoteAttendee(fragment, avatar)
            }
            7 -> {
                // Kinds 7 and 9 write a promotion-sent debug entry carrying the attendee id before
                // inviting; kind 9 also shows the invite-sent toast, and kind 8 does the same as 9
                // behind a dialog.
                LivestreamDebugLog.toLivestreamDebug(fragment.broadcast.liveSpace.id, UiInteractionPromotionSentBody().also { it.attendeeId = avatar.id })
                fragment.broadcast.inviteAttendees(fragment, listOf(avatar))
            }
            8 -> SmallDialog {
                ParticipantConfirmSections.PromoteAttendee(this, fragment, avatar) {
                    dismiss()
                    LivestreamDebugLog.toLivestreamDebug(fragment.broadcast.liveSpace.id, UiInteractionPromotionSentBody().also { it.attendeeId = avatar.id })
                    fragment.broadcast.inviteAttendees(fragment, listOf(avatar))
                    ToastUtil.showSuccess(R.string.invite_sent)
                }
            }.show()
            9 -> {
                LivestreamDebugLog.toLivestreamDebug(fragment.broadcast.liveSpace.id, UiInteractionPromotionSentBody().also { it.attendeeId = avatar.id })
                fragment.broadcast.inviteAttendees(fragment, listOf(avatar))
                ToastUtil.showSuccess(R.string.invite_sent)
            }
            else -> SmallDialog {
                // Every unmatched kind, including negative values, confirms a promotion that
                // writes the HOST role locally into participantPresence.
                ParticipantConfirmSections.PromoteToHost(this, avatar) {
                    fragment.broadcast.liveSpace.participantPresence.addWithRole(avatar, LiveBroadcastRole.HOST)
                    dismiss()
                }
            }.show()
        }
    }
}
