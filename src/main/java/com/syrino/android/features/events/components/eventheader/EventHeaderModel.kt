package com.syrino.android.features.events.components.eventheader

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.ui.compose.components.image.ImageModel
import java.time.ZonedDateTime

/**
 * Data model for the event header component.
 *
 * @property title Event title
 * @property startDateTime Event start date/time
 * @property endDateTime Event end date/time (optional)
 * @property coverImage Event cover image
 * @property location Event location
 * @property attendeeAvatars List of attendee avatar images
 * @property attendeeCount Total number of attendees
 */
data class EventHeaderModel(
    val title: MNString,
    val startDateTime: ZonedDateTime,
    val endDateTime: ZonedDateTime? = null,
    val coverImage: ImageModel? = null,
    val location: EventLocationModel? = null,
    val attendeeAvatars: List<ImageModel> = emptyList(),
    val attendeeCount: Int = 0,
    val rsvpStatus: RsvpResponse = RsvpResponse.NONE,
    val onRsvpSelected: ((RsvpResponse) -> Unit)? = null,
    val isEventLive: Boolean = false,
    val isRsvpsClosed: Boolean = false,
    val isRecurring: Boolean = false,
    val isEventEnded: Boolean = false,
    val isLivestreamEnded: Boolean = false,
    val onJoinNowClick: (() -> Unit)? = null,
    val onJoinWaitingRoomClick: (() -> Unit)? = null,
    val onStartLivestreamClick: (() -> Unit)? = null,
    val onJoinLivestreamClick: (() -> Unit)? = null,
    val onAddToCalendarClick: (() -> Unit)? = null,
    val onEventInfoClick: (() -> Unit)? = null
)
