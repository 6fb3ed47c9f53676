/*
 * Forwards role changes of one live space's attendees to that space. parseAndProcess logs every
 * arrival and parses each of the three listed event names into the same attendee update payload.
 * It then passes that payload with the raw event name to liveSpace.updateFromRealtime, which
 * decides what a promotion, demotion or rejection does. A payload that fails to parse, or an event
 * name outside the three, is logged and changes nothing.
 */
package com.syrino.android.features.live.realtime

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.live.data.LiveVideoAttendeeUpdateData
import com.syrino.android.presenters.utils.JsonConverter
import timber.log.Timber

/**
 * This class deals with promotion, demotion and rejection events of attendees of a [liveSpace].
 * Similar to the [LiveAttendeeGeneralActivityEvent].
 */
class LiveAttendeePromotionActivityEvent(private val liveSpace: LiveSpace): RealtimeEvent()
{
    //region Internal Properties
    override fun getEvents(): Array<String> = arrayOf(
        ATTENDEE_PROMOTED,
        ATTENDEE_DEMOTED,
        ATTENDEE_REJECTED
    )
    //endregion

    //region Override Method(s)
    override fun parseAndProcess(eventName: String, json: String)
    {
        Timber.d(
            "[livestream-pusher] PromotionActivity.parseAndProcess | event=%s, liveSpaceId=%s, jsonSize=%d",
            eventName,
            liveSpace.id,
            json.length
        )

        when
        {
            // All three names share one branch, so adding a role event means adding its constant
            // both here and to getEvents.
            eventName.isEqualAny(ATTENDEE_PROMOTED, ATTENDEE_DEMOTED, ATTENDEE_REJECTED) -> {
                val updateData = JsonConverter.deserializeInto<LiveVideoAttendeeUpdateData>(json, LiveVideoAttendeeUpdateData::class.java)
                if (updateData == null)
                {
                    Timber.w(
                        "[livestream-pusher] PromotionActivity parse FAILED | event=%s, liveSpaceId=%s",
                        eventName,
                        liveSpace.id
                    )
                    return
                }

                // attendeeRole is only logged in this file; any handling of the role happens
                // inside updateFromRealtime.
                Timber.d(
                    "[livestream-pusher] PromotionActivity dispatch | event=%s, liveSpaceId=%s, attendeeId=%s, attendeeRole=%s, realtimeUuid=%s",
                    eventName,
                    liveSpace.id,
                    updateData.attendeeId,
                    updateData.attendeeRole,
                    updateData.realtimeMessageUuid
                )

                liveSpace.updateFromRealtime(eventName, updateData)
            }
            else -> Timber.w(
                "[livestream-pusher] PromotionActivity received unhandled event | event=%s, liveSpaceId=%s",
                eventName,
                liveSpace.id
            )
        }
    }
    //endregion

    companion object
    {
        // These are private, so callers see the names only through getEvents.
        private const val ATTENDEE_PROMOTED = "attendee_promoted"
        private const val ATTENDEE_DEMOTED = "attendee_demoted"
        private const val ATTENDEE_REJECTED = "attendee_rejected"
    }
}
