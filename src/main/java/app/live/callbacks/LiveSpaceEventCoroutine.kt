/*
 * Applies realtime live-space events to a broadcast fragment. Six event types are first logged
 * with the fragment's viewer flag and space id. After that, every event is ignored unless the
 * fragment is a viewer. Promotion and demotion act only when they name the fragment's own
 * attendee: they log an acknowledgment carrying the event's message uuid and update the pending
 * invite. Join and leave events change speaker tiles only for the same live space, and settings
 * updates change tile visibility.
 */
package app.live.callbacks

import com.syrino.android.app.events.Event
import com.syrino.android.features.live.api.LiveSpaceAttendeeDemotedEvent
import com.syrino.android.features.live.api.LiveSpaceAttendeeJoinedEvent
import com.syrino.android.features.live.api.LiveSpaceAttendeeLeftEvent
import com.syrino.android.features.live.api.LiveSpaceAttendeePromotedEvent
import com.syrino.android.features.live.api.LiveSpaceAttendeeSelfDemotedEvent
import com.syrino.android.features.live.api.LiveSpaceSettingsUpdatedEvent
import com.syrino.android.features.live.logging.LivestreamDebugLog
import com.syrino.android.features.live.logging.body.RealtimeDemotionAcknowledgmentBody
import com.syrino.android.features.live.logging.body.RealtimePromotionAcknowledgmentBody
import com.syrino.android.features.live.models.LiveSpeakerTile
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment

import timber.log.Timber

suspend fun LiveSpaceEventCoroutine(event: Event, fragment: LiveBroadcastFragment) {
    when (event) {
        is LiveSpaceAttendeePromotedEvent,
        is LiveSpaceAttendeeDemotedEvent,
        is LiveSpaceAttendeeSelfDemotedEvent,
        is LiveSpaceAttendeeJoinedEvent,
        is LiveSpaceAttendeeLeftEvent,
        is LiveSpaceSettingsUpdatedEvent -> Timber.d(
            "[livestream-pusher] Fragment.eventBus arrival | event=%s, hasJoined=%b, liveSpaceId=%s",
            event::class.simpleName,
            fragment.isViewer,
            fragment.broadcast.liveSpace.id
        )
    }
    if (!fragment.isViewer) return
    when (event) {
        is LiveSpaceAttendeePromotedEvent -> if (event.attendeeId == fragment.broadcast.attendeeId) {
            LivestreamDebugLog.toLivestreamDebug(
                fragment.broadcast.liveSpace.id,
                RealtimePromotionAcknowledgmentBody().apply {
                    realtimeMessageUuid = event.realtimeMessageUuid
                }
            )
            // The promoter name is stored before the picture-in-picture check, so it is kept even
            // when the dialog is not shown.
            fragment.pendingInviteName = event.promoter
            if (!fragment.isInPictureInPictureMode()) {
                fragment.showInviteDialog(event.promoter)
            }
        }
        is LiveSpaceAttendeeDemotedEvent -> if (event.attendeeId == fragment.broadcast.attendeeId) {
            LivestreamDebugLog.toLivestreamDebug(
                fragment.broadcast.liveSpace.id,
                RealtimeDemotionAcknowledgmentBody().apply {
                    realtimeMessageUuid = event.realtimeMessageUuid
                }
            )
            // Clearing the name drops any invite stored by an earlier promotion.
            fragment.pendingInviteName = null
            // A current speaker gets the removal dialog and is then switched to viewer. Otherwise
            // the invite-removed dialog is shown, unless in picture-in-picture mode.
            when {
                fragment.broadcast.isSpeaker() -> {
                    fragment.showSpeakerRemovedDialog(event.demoterName)
                    fragment.switchToViewer()
                }
                !fragment.isInPictureInPictureMode() -> fragment.showSpeakerInviteRemovedDialog(event.demoterName)
            }
        }
        is LiveSpaceAttendeeSelfDemotedEvent -> fragment.switchToViewer()
        is LiveSpaceAttendeeJoinedEvent -> if (event.attendee.liveSpaceId == fragment.broadcast.liveSpace.id) {
            // A joined attendee who is not a speaker has any tile with that id removed. A null
            // adapter skips both branches.
            fragment.speakerAdapter?.run {
                if (event.attendee.isSpeaker) addSpeakerTile(LiveSpeakerTile.create(event.attendee))
                else removeSpeakerTile(event.attendee.attendeeId)
            }
        }
        is LiveSpaceAttendeeLeftEvent -> {
            val attendee = event.attendee
            // Unlike joins, a leave is ignored for non-speakers, so only speaker tiles are ever
            // removed here.
            if (attendee.isSpeaker && attendee.liveSpaceId == fragment.broadcast.liveSpace.id) {
                fragment.speakerAdapter?.removeSpeakerTile(attendee.attendeeId)
            }
        }
        is LiveSpaceSettingsUpdatedEvent -> {
            // The flag is written before the adapter is notified, so it is already set when the
            // notification runs.
            fragment.broadcast.shouldHideCameraOffTiles = event.hideCameraOffTiles
            fragment.speakerAdapter?.notifyVisibilitySettingChanged()
        }
    }
}
