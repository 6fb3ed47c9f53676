/*
 * Routes attendee join, attendee leave and settings events for one live space to that space, and
 * resynchronises the space after a reconnect while it is still in its waiting room. Attendee
 * payloads are parsed and handed to liveSpace.updateFromRealtime together with the raw event name,
 * so that method tells a join from a leave. A settings payload overwrites one flag on the space,
 * and an app-wide event then carries that value to listeners. On reconnect the space is refreshed,
 * its participant presence is cleared and the refresh is announced. Payloads that fail to parse
 * are logged and skipped.
 */
package com.syrino.android.features.live.realtime

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.live.api.LiveSpacePresenceRefreshedEvent
import com.syrino.android.features.live.api.LiveSpaceSettingsUpdatedEvent
import com.syrino.android.features.live.data.LiveSpaceSettingsUpdateData
import com.syrino.android.features.live.data.LiveVideoAttendeeUpdateData
import com.syrino.android.presenters.utils.JsonConverter
import timber.log.Timber

/**
 * This class is used to receive general events of a [liveSpace]: attendees
 * joining or leaving it, and updates of its settings.
 */
class LiveAttendeeGeneralActivityEvent(val liveSpace: LiveSpace): RealtimeEvent()
{
    //region Internal Properties
    override fun getEvents(): Array<String> = arrayOf(
            ATTENDEE_JOINED,
            ATTENDEE_LEFT,
			SETTINGS_UPDATED
    )
    //endregion

    //region Override Method(s)
    override fun onReconnected()
    {
        Timber.d(
            "[livestream-pusher] GeneralActivity onReconnected | liveSpaceId=%s, isWaitingRoom=%b, socketId=%s",
            liveSpace.id,
            liveSpace.isWaitingRoom,
            Realtime.getSocketId()
        )

        // No need to do anything if we've already been put online.
        if (!liveSpace.isWaitingRoom)
        {
            Timber.d("LiveSpace ${liveSpace.id} is already online, skipping recovery refresh")
            return
        }

        Timber.d("LiveSpace ${liveSpace.id} is in waiting room, fetching latest state for recovery...")

        // We've been disconnected while inside the waiting room, so fetch the latest state.
        liveSpace.refresh(
            null,
            {
                // Runs only when the refresh succeeds; on failure the error is logged and the
                // existing presence list is kept as it was.
                liveSpace.participantPresence.clear()
                // An open participants list redraws from the emptied list, whose loader row then fetches the
                // first page again.
                MBApplication.eventBus.send(LiveSpacePresenceRefreshedEvent, MBApplication.scope)
            },
            { error ->
                Timber.e(error)
            }
        )
    }

    /**
     * Every incoming event is logged with its payload length before routing, including names that
     * no branch handles.
     */
    override fun parseAndProcess(eventName: String, json: String)
    {
        Timber.d(
            "[livestream-pusher] GeneralActivity.parseAndProcess | event=%s, liveSpaceId=%s, jsonSize=%d",
            eventName,
            liveSpace.id,
            json.length
        )

        when
        {
            // A join and a leave parse into the same LiveVideoAttendeeUpdateData type;
            // attendeeCount and realtimeMessageUuid are only logged here and are not read
            // otherwise.
            eventName.isEqualAny(ATTENDEE_JOINED, ATTENDEE_LEFT) -> {
                val updateData = JsonConverter.deserializeInto<LiveVideoAttendeeUpdateData>(json, LiveVideoAttendeeUpdateData::class.java)
                // Null means the JSON could not be deserialised, and in that case nothing on the
                // space changes.
                if (updateData == null)
                {
                    Timber.w(
                        "[livestream-pusher] GeneralActivity attendee parse FAILED | event=%s, liveSpaceId=%s",
                        eventName,
                        liveSpace.id
                    )
                    return
                }

                Timber.d(
                    "[livestream-pusher] GeneralActivity attendee dispatch | event=%s, liveSpaceId=%s, attendeeId=%s, attendeeCount=%d, realtimeUuid=%s",
                    eventName,
                    liveSpace.id,
                    updateData.attendeeId,
                    updateData.attendeeCount,
                    updateData.realtimeMessageUuid
                )

                liveSpace.updateFromRealtime(eventName, updateData)
            }
            eventName == SETTINGS_UPDATED -> {
                val updateData = JsonConverter.deserializeInto<LiveSpaceSettingsUpdateData>(json, LiveSpaceSettingsUpdateData::class.java)
                if (updateData == null)
                {
                    Timber.w(
                        "[livestream-pusher] GeneralActivity settings parse FAILED | liveSpaceId=%s",
                        liveSpace.id
                    )
                    return
                }

                Timber.d(
                    "[livestream-pusher] GeneralActivity settings dispatch | liveSpaceId=%s, hideCameraOffTiles=%b",
                    liveSpace.id,
                    updateData.hideCameraOffTiles
                )

                // Set before the event is sent, so a listener that reads
                // liveSpace.hideCameraOffTiles during delivery sees the new value.
                liveSpace.hideCameraOffTiles = updateData.hideCameraOffTiles

                // The event carries the flag itself, so listeners get the value without needing a
                // reference to this space.
                MBApplication.eventBus.send(
					LiveSpaceSettingsUpdatedEvent(updateData.hideCameraOffTiles),
					scope = MBApplication.scope
				)
            }
            else -> Timber.w(
                "[livestream-pusher] GeneralActivity received unhandled event | event=%s, liveSpaceId=%s",
                eventName,
                liveSpace.id
            )
        }
    }
    //endregion

    companion object
    {
        // getEvents returns these names and parseAndProcess compares against the same constants,
        // so changing a name here updates both the subscription list and the routing.
        private const val ATTENDEE_JOINED = "attendee_joined"
        private const val ATTENDEE_LEFT = "attendee_left"
        private const val SETTINGS_UPDATED = "settings_updated"
    }
}
