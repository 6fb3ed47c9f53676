/*
 * Holds the event type strings as constants inside a source-retained annotation class and converts
 * a type to a user-facing MNString built from a string resource.
 */
package com.syrino.android.data.constants

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

@Retention(AnnotationRetention.SOURCE)
annotation class EventType {
    companion object {
        const val INVALID = ""
        const val LIVE_VIDEO = "live_video"
        const val LOCAL_MEETUP = "local"
        const val ONLINE_MEETING = "online_meeting"
        const val TEXT_CHAT = "live_chat"
        const val WEBINAR = "webinar"
        const val ZOOM_MEETING = "zoom_meeting"
        const val ZOOM_WEBINAR = "zoom_webinar"

        /**
         * ONLINE_MEETING has no branch of its own, so it shares the fallback with any unrecognized
         * value: both "online_meeting" and "foo" give generic_online_meeting.
         */
        fun toUserFacingString(eventType: String): MNString =
            when (eventType) {
                LIVE_VIDEO -> MNString.fromStringRes(R.string.generic_video_call)
                WEBINAR -> MNString.fromStringRes(R.string.generic_webinar)
                ZOOM_MEETING -> MNString.fromStringRes(R.string.event_type_display_zoom_meeting)
                TEXT_CHAT -> MNString.fromStringRes(R.string.generic_live_chat)
                ZOOM_WEBINAR -> MNString.fromStringRes(R.string.event_type_display_zoom_webinar)
                LOCAL_MEETUP -> MNString.fromStringRes(R.string.generic_meetup)
                else -> MNString.fromStringRes(R.string.generic_online_meeting)
            }
    }
}
