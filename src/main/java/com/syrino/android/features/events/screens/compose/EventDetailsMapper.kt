/*
 * Turns an EventCard into the model for the event details screen. It works out time-based and
 * livestream flags once, then uses them to decide which callbacks pass through and which become
 * null, so a null callback hides that action. toEventDetailsScreenModel builds the header,
 * description, attribution, upcoming-dates and attendee sections, and asks toEventLocationModel
 * for the header's location row, which picks its icon through toIconRes. Because the flags read
 * ZonedDateTime.now(), AppConfig and Network.current(), the same card can map to different models
 * at different times.
 */
package com.syrino.android.features.events.screens.compose

import android.content.Context

import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.parseAsISO8601
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.components.eventheader.EventHeaderModel
import com.syrino.android.features.events.components.eventheader.EventLocationModel
import com.syrino.android.features.events.components.eventheader.EventLocationType
import com.syrino.android.features.events.components.seewhosgoing.SeeWhosGoingAttendeeModel
import com.syrino.android.features.events.components.seewhosgoing.SeeWhosGoingModel
import com.syrino.android.features.events.components.upcomingevents.UpcomingEventDateModel
import com.syrino.android.features.events.components.upcomingevents.UpcomingEventsModel
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.compose.components.attribution.AttributionModel
import com.syrino.android.ui.compose.components.attribution.DateFormat
import com.syrino.android.ui.compose.components.attribution.DateInfo
import com.syrino.android.ui.compose.components.image.ImageModel

import java.time.ZonedDateTime

import timber.log.Timber

/**
 * Maps an [EventCard] (+ UI callbacks) to an [EventDetailsScreenModel].
 */
fun EventCard.toEventDetailsScreenModel(
    context: Context,
    attendeeAvatars: List<Avatar>,
    rsvpStatus: RsvpResponse = event.response,
    onRsvpSelected: (RsvpResponse) -> Unit,
    onBackClick: () -> Unit,
    onShareClick: () -> Unit,
    onMoreClick: () -> Unit,
    onSeeAllRsvpsClick: () -> Unit,
    onAttendeeClick: (Long) -> Unit,
    onAuthorClick: () -> Unit,
    onUpcomingEventClick: ((String) -> Unit)?,
    onSeeAllEventsClick: (() -> Unit)?,
    onLocationClick: (() -> Unit)? = null,
    onTextChatClick: (() -> Unit)? = null,
    onJoinNowClick: (() -> Unit)? = null,
    onJoinWaitingRoomClick: (() -> Unit)? = null,
    onStartLivestreamClick: (() -> Unit)? = null,
    onJoinLivestreamClick: (() -> Unit)? = null,
    onAddToCalendarClick: (() -> Unit)? = null,
    onEventInfoClick: (() -> Unit)? = null,
    onDescriptionVideoClick: ((String) -> Unit)? = null
): EventDetailsScreenModel {
    // True only for a non-local event with an external link that has started but not ended, where
    // the user is either not restricted or has RSVP'd yes; it gates onJoinNowClick below.
    val isHappeningNow = event.hasStarted() && !event.hasEnded() && !event.isLocalEvent &&
        event.hasExternalEventLink && (!event.isRestricted || event.isRsvpYes)
    val isEnded = event.hasEnded()
    // The waiting room opens this many seconds before the start time. For example, with 900
    // seconds and a start at 18:00, isInWaitingRoom turns true at 17:45 and stays true after the
    // start until the event ends.
    val waitingRoomWindowSeconds = AppConfig.getEventLiveWaitingRoomDurationSeconds()
    val isInWaitingRoom = event.type == "live_video" && !isEnded &&
        event.eventStart.minusSeconds(waitingRoomWindowSeconds.toLong()).isBefore(ZonedDateTime.now())
    val isOnline = event.isLiveSpaceOnline
    val isCompleted = event.isLiveSpaceCompleted
    // The start button needs an open waiting room, a stream that is neither online nor completed,
    // and a space that lets the current user go live.
    val showStartLivestream = isInWaitingRoom && !isOnline && !isCompleted &&
        owningSpaceTag.canCurrentUserGoLive()
    // Uses the same restriction rule as isHappeningNow, but for local events that carry an
    // external link.
    val showEventInfoButton = event.isLocalEvent && event.hasExternalEventLink &&
        (!event.isRestricted || event.isRsvpYes)

    // Each optional action is passed through only when its flag holds and is otherwise replaced
    // with null. Attendee avatars and count are emptied or zeroed when RSVP is disabled, and
    // onRsvpSelected stays available to a user who already RSVP'd even if new RSVPs are no longer
    // allowed.
    return EventDetailsScreenModel(
        headerModel = EventHeaderModel(
            title = MNString.fromString(event.title),
            startDateTime = event.eventStart,
            endDateTime = event.eventEnd,
            coverImage = event.headerImageUrl
                ?.takeIf { it.isNotBlank() }
                ?.let { ImageModel(UrlImage(it, contentDescription = MNString.EMPTY)) },
            location = toEventLocationModel(
                onLocationClick = onLocationClick,
                onTextChatClick = onTextChatClick,
                showWaitingRoomText = isInWaitingRoom && !isCompleted
            ),
            attendeeAvatars = if (event.rsvpEnabled) attendeeAvatars.map { ImageModel.simpleAvatarImageModel(it.avatarUrl) } else emptyList(),
            attendeeCount = if (event.rsvpEnabled) event.yesCount else 0,
            rsvpStatus = rsvpStatus,
            onRsvpSelected = if (event.canUserRsvp || event.hasUserRsvp()) onRsvpSelected else null,
            isEventLive = event.shouldShowLiveIndicator(),
            isRsvpsClosed = event.areRsvpsLocked && !isEnded && !event.hasUserRsvp(),
            isRecurring = event.isRecurring,
            isEventEnded = isEnded && !isCompleted,
            isLivestreamEnded = isCompleted,
            onJoinNowClick = if (isHappeningNow) onJoinNowClick else null,
            onJoinLivestreamClick = if (isOnline) onJoinLivestreamClick else null,
            onStartLivestreamClick = if (showStartLivestream) onStartLivestreamClick else null,
            onJoinWaitingRoomClick = if (isInWaitingRoom && !isCompleted) onJoinWaitingRoomClick else null,
            onAddToCalendarClick = if (!isEnded && !isCompleted) onAddToCalendarClick else null,
            onEventInfoClick = if (showEventInfoButton) onEventInfoClick else null
        ),
        // Falls back to the raw post text when the HTML can't be processed
        descriptionHtml = postText?.takeIf { it.isNotBlank() }?.let {
            // A blank or null postText gives a null description. Otherwise the processed article
            // text is used, and if processing throws, the raw text from the lambda parameter is
            // used instead.
            try {
                getArticleFullText(context)
            } catch (e: Exception) {
                Timber.e(e, "Failed to process HTML for event description")
                it
            }
        },
        attributionModel = AttributionModel(
            attributedUser.fullName,
            attributedUser.avatarUrl,
            Network.current().getUserRole(attributedUser.id),
            try {
                // A failure to look up the emoji is logged and treated as no emoji, and a blank
                // emoji also becomes null.
                Network.current()?.getMilestoneEmoji(attributedUser.gamificationMilestoneDay)?.takeIf { it.isNotBlank() }
            } catch (e: Exception) {
                Timber.e(e, "Failed to resolve milestone emoji")
                null
            },
            dateInfo = DateInfo(
                iso8601 = createdOrEditedAt,
                format = DateFormat.RELATIVE
            ),
            onAuthorClick = onAuthorClick
        ),
        upcomingEventsModel = if (event.isRecurring && event.upcomingInstances.isNotEmpty()) {
            // Each date's id is its position in upcomingInstances. onEventClick uses that position
            // to find the instance again and passes the instance's own index string on, or a blank
            // string when the position is out of range.
            UpcomingEventsModel(
                eventDates = event.upcomingInstances.mapIndexed { index, instance ->
                    UpcomingEventDateModel(
                        id = index.toLong(),
                        date = instance.startsAt.parseAsISO8601(event.zoneIdForDisplay)
                    )
                },
                onSeeAllClick = onSeeAllEventsClick,
                onEventClick = { id -> onUpcomingEventClick?.invoke(event.upcomingInstances.getOrNull(id.toInt())?.index ?: "") }
            )
        } else null,
        seeWhosGoingModel = if (event.rsvpEnabled && event.yesCount != 0) {
            // The section appears only when RSVP is enabled and at least one yes exists, and every
            // attendee gets a false third argument.
            SeeWhosGoingModel(
                attendees = attendeeAvatars.map { avatar ->
                    SeeWhosGoingAttendeeModel(
                        id = avatar.id,
                        avatarModel = ImageModel.simpleAvatarImageModel(avatar.avatarUrl),
                        false
                    )
                },
                onSeeAllClick = onSeeAllRsvpsClick,
                onAttendeeClick = onAttendeeClick
            )
        } else null,
        onDescriptionVideoClick = onDescriptionVideoClick,
        onBackClick = onBackClick,
        onShareClick = onShareClick,
        onMoreClick = onMoreClick
    )
}

/**
 * Picks one of three shapes for the location row: a local event with an address, a local event
 * without one, or an online event whose type decides its title, icon and whether it can be
 * clicked.
 */
fun EventCard.toEventLocationModel(
    onLocationClick: (() -> Unit)? = null,
    onTextChatClick: (() -> Unit)? = null,
    showWaitingRoomText: Boolean = false
): EventLocationModel {
    val event = this.event
    return when {
        event.isLocalEvent && event.hasLocation -> {
            // The first entry is the title and the rest are joined as the subtitle. For example,
            // ["Cafe", "1 Main St", "Springfield"] gives the title "Cafe" and the subtitle "1 Main
            // St, Springfield", while a single entry leaves the subtitle null.
            val locationData = event.eventLocationData
            EventLocationModel(
                type = EventLocationType.LOCAL,
                title = MNString.fromString(locationData.first()),
                subtitle = locationData.drop(1).joinToString(", ").takeIf { it.isNotBlank() }?.let { MNString.fromString(it) },
                iconRes = R.drawable.ic_location_pin_24,
                onClick = onLocationClick
            )
        }

        // Without an address, the link name becomes the title, a placeholder string becomes the
        // subtitle, and no click handler is set.
        event.isLocalEvent && !event.hasLocation -> {
            EventLocationModel(
                type = EventLocationType.LOCAL,
                title = event.eventLinkName,
                subtitle = MNString.fromStringRes(R.string.address_not_available),
                iconRes = R.drawable.ic_location_pin_24
            )
        }

        else -> {
            // The Zoom check comes before the type checks, so an event flagged as Zoom maps to
            // ZOOM whatever its type string is.
            val locationType = when {
                event.isZoomType -> EventLocationType.ZOOM
                event.type == "live_chat" -> EventLocationType.TEXT_CHAT
                event.type == "live_video" -> EventLocationType.LIVE_VIDEO
                else -> EventLocationType.MEETING
            }
            // A subtitle equal to MNString.EMPTY is treated as no address.
            val address = event.externalEventLinkSubtitle.takeIf { it != MNString.EMPTY }
            // A custom external type shows a remote icon URL instead of a drawable resource and is
            // never tinted. Zoom's built-in icon is also left untinted.
            val iconResource = if (event.hasExternalEventCustomType) {
                null
            } else {
                locationType.toIconRes()
            }
            val icon = if (event.hasExternalEventCustomType) event.externalEventLinkIcon else null
            val tintIcon = !event.hasExternalEventCustomType && locationType != EventLocationType.ZOOM

            // Branch order matters for LIVE_VIDEO: online is checked first, then the waiting-room
            // text, then completed, then not online. Only the chat branch and the final else can
            // be clicked.
            when {
                locationType == EventLocationType.TEXT_CHAT -> {
                    EventLocationModel(
                        type = locationType,
                        title = MNString.fromStringRes(R.string.chat),
                        subtitle = address,
                        iconRes = iconResource,
                        iconUrl = icon,
                        tintIcon = tintIcon,
                        onClick = onTextChatClick
                    )
                }

                // While the stream is online, the row shows a closing-soon title and leaves
                // joining to the header's join button.
                locationType == EventLocationType.LIVE_VIDEO && event.isLiveSpaceOnline -> {
                    EventLocationModel(
                        type = locationType,
                        title = MNString.fromStringRes(R.string.livestream_join_closes_soon),
                        subtitle = address,
                        iconRes = iconResource,
                        iconUrl = icon,
                        tintIcon = tintIcon,
                        onClick = null
                    )
                }

                // showWaitingRoomText comes from the caller as isInWaitingRoom && !isCompleted, so
                // a completed stream falls through to the next branch.
                locationType == EventLocationType.LIVE_VIDEO && showWaitingRoomText -> {
                    EventLocationModel(
                        type = locationType,
                        title = MNString.fromStringRes(R.string.livestream),
                        subtitle = address,
                        iconRes = iconResource,
                        iconUrl = icon,
                        tintIcon = tintIcon,
                        onClick = null
                    )
                }

                // With both waiting-room text and completed state ruled out, this shows the plain
                // livestream title for a finished stream.
                locationType == EventLocationType.LIVE_VIDEO && event.isLiveSpaceCompleted -> {
                    EventLocationModel(
                        type = locationType,
                        title = MNString.fromStringRes(R.string.livestream),
                        subtitle = address,
                        iconRes = iconResource,
                        iconUrl = icon,
                        tintIcon = tintIcon,
                        onClick = null
                    )
                }

                // Since the online case was handled above, this branch takes every remaining
                // LIVE_VIDEO case, so the else below only sees ZOOM and MEETING.
                locationType == EventLocationType.LIVE_VIDEO && !event.isLiveSpaceOnline -> {
                    EventLocationModel(
                        type = locationType,
                        title = event.eventLinkName,
                        subtitle = address,
                        iconRes = iconResource,
                        iconUrl = icon,
                        tintIcon = tintIcon,
                        onClick = null
                    )
                }

                else -> {
                    // Zoom and generic meeting links use the event's link name and open through
                    // onLocationClick.
                    EventLocationModel(
                        type = locationType,
                        title = event.eventLinkName,
                        subtitle = address,
                        iconRes = iconResource,
                        iconUrl = icon,
                        tintIcon = tintIcon,
                        onClick = onLocationClick
                    )
                }
            }
        }
    }
}

/**
 * This when covers every EventLocationType, and LIVE_VIDEO reuses the globe icon that MEETING
 * uses.
 */
fun EventLocationType.toIconRes(): Int = when (this) {
    EventLocationType.LOCAL -> R.drawable.ic_location_pin_24
    EventLocationType.ZOOM -> R.drawable.ic_zoom_on_24
    EventLocationType.MEETING -> R.drawable.ic_globe_24
    EventLocationType.TEXT_CHAT -> R.drawable.ic_chat_24
    EventLocationType.LIVE_VIDEO -> R.drawable.ic_globe_24
}
