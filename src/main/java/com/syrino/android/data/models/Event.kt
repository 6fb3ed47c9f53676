/*
 * Wraps one EventData record and derives from it what screens need about an event: its times, RSVP
 * counts, location, video source, badge and live-space state. Every instance-specific value
 * (start, end, index, RSVP counts) is read through currentInstance, so changing data or the
 * instance changes all of them at once. Network work goes through NetworkPresenter with success
 * and error callbacks: fetched passes pass through onEventPassFetched before being stored, and
 * instance fetches hand the event to EventAcceptor. RSVP clicks run through handleRsvpClick, while
 * the response setter only keeps the local counts in step. Realtime updates rewrite the live-space
 * part of the record in place.
 */
package com.syrino.android.data.models

import android.text.TextUtils
import app.callbacks.CallbackDispatcher
import app.callbacks.CallbackDispatcher3
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.Duration
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.EventType
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventInstanceThinData
import com.syrino.android.data.json.EventLiveSpaceData
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.MemberData
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.isSameDay
import com.syrino.android.extensions.getIfNotBlank
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.parseAsISO8601
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.api.RsvpResponse.MAYBE
import com.syrino.android.features.events.api.RsvpResponse.NO
import com.syrino.android.features.events.api.RsvpResponse.NONE
import com.syrino.android.features.events.api.RsvpResponse.YES
import com.syrino.android.features.feed.screens.FeedErrorConsumer
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.profile.screens.ActionDispatcher
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.ContextualActionSupplier
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.DateTileView
import eventactions.BugReportAction
import app.ui.EventAcceptor
import kotlin.jvm.internal.Ref
import app.live.callbacks.DeferredNavigationAction
import java.io.Serializable
import java.time.ZoneId
import java.time.ZonedDateTime

class Event(private var data: EventData) : Serializable {
    /**
     * Called only from setData; the currentInstance setter and updateLiveSpaceFromRealtime write
     * into data directly and do not notify it.
     */
    var onDataChangedListener: MNConsumer<EventData>? = null
    /**
     * Starts empty and is assigned only in onEventPassFetched, so hasEventPass stays false until a
     * non-empty pass arrives.
     */
    var eventPass = EventPassData()
        private set

    companion object {
        /** The fetched pass: a non-empty one replaces the event's pass and is passed on, an empty one is an error. */
        @JvmStatic
        fun onEventPassFetched(
            event: Event,
            onSuccess: MNConsumer<EventPassData>,
            onError: MNConsumer<CommandError>,
            subscriptionHandler: SubscriptionHandler,
            eventPassData: EventPassData
        ) {
            // An empty result gets the same must-RSVP message that fetchEventPass gives restricted
            // events before any request is made.
            if (eventPassData.isNotEmpty()) {
                event.eventPass = eventPassData
                onSuccess.accept(eventPassData)
            } else {
                onError.accept(
                    CommandError.genericClientError(
                        subscriptionHandler.resolveString(R.string.you_must_rsvp_to_access)))
            }
        }

        /** Clicks inside an event card, sent by the card's info block to its host as component events. */
        @JvmStatic
        fun eventLinkClicked(card: EventCard) = CardClick(CardClick.LINK, card)

        @JvmStatic
        fun eventHostButtonClicked(card: EventCard) = CardClick(CardClick.HOST_BUTTON, card)

        @JvmStatic
        fun eventRsvpButtonClicked(card: EventCard) = CardClick(CardClick.RSVP_BUTTON, card)

        @JvmStatic
        fun eventCalendarButtonClicked(card: EventCard) = CardClick(CardClick.CALENDAR_BUTTON, card)

        @JvmStatic
        fun eventShareButtonClicked(card: EventCard) = CardClick(CardClick.SHARE_BUTTON, card)

        private const val LIVE_SPACE_STATUS_WAITING_ROOM = "waiting_room"
        private const val LIVE_SPACE_STATUS_ONLINE = "online"
        private const val LIVE_SPACE_STATUS_COMPLETED = "completed"
        /**
         * Building this shared instance runs the rsvpResponse initializer, so User.current() is
         * read as soon as the companion is initialized.
         */
        val EMPTY = Event(EventData())
    }

    /** One click inside an event card: which control ([kind]) and the card it belongs to. */
    class CardClick(val kind: String, val card: EventCard) : Serializable {
        private var handled = false

        /**
         * True the first time only: the click stays on the card's model as its data tag, so a later
         * plain tap on the card must not run it again.
         */
        fun take(): Boolean {
            if (handled) return false
            handled = true
            return true
        }

        companion object {
            const val LINK = "event_link"
            const val HOST_BUTTON = "event_host_button"
            const val RSVP_BUTTON = "event_rsvp_button"
            const val CALENDAR_BUTTON = "event_calendar_button"
            const val SHARE_BUTTON = "event_share_button"
        }
    }

    /** Logs the tap on "see all" RSVPs of this event. */
    fun triggerAnalyticEventSeeAllRsvps() {
        // The space id comes from spaceTag, so the log entry is tied to the space the event
        // belongs to.
        Analytics.logEvent(
            EventLogBody("clicked see all rsvps", Action.CLICK.action, ObjectType.POST.type, id.toString(),
                owningSpaceId = spaceTag.id))
    }

    /**
     * A snapshot taken at construction; setData does not refresh it, so after new data arrives the
     * setter still removes a count from the bucket of the old snapshot.
     */
    private var rsvpResponse: RsvpResponse = User.current().getRsvpStatus(this)

    val isRecurring: Boolean
        get() = data.isRecurring

    val upcomingInstances: List<EventInstanceThinData>
        get() = data.upcomingEventInstances

    val spaceTag: Tag
        get() = data.spaceTag

    val isRestricted: Boolean
        get() = data.restrictedEvent

    val creator: MemberData
        get() = data.creator

    val videoHeader: HeaderVideoData
        get() = data.headerVideo

    val headerImageUrl: String
        get() = data.headerImageUrl

    val timezone: String?
        get() = data.timeZone

    /**
     * ifBlank turns a whitespace-only type into an empty string, so callers never see stray
     * spaces.
     */
    val postType: String
        get() = data.type.ifBlank { "" }

    /**
     * Reads the user's stored status through the response getter, not the local rsvpResponse
     * snapshot.
     */
    fun hasUserRsvp(): Boolean {
        return response != NONE
    }

    /**
     * The getter reads the user's status, but the setter only moves counts between buckets and
     * records the old choice in rsvpResponse, which starts as the user's status when the event is
     * created. It never touches the user's
     * record. Example: rsvpResponse YES with yes=5 and maybe=2, then assigning MAYBE gives yes=4
     * and maybe=3.
     */
    var response: RsvpResponse
        get() = User.current().getRsvpStatus(this)
        set(updatedResponse) {
            // Decrements are clamped at 0, so a bucket that is already 0 stays 0 instead of going
            // to -1.
            when (rsvpResponse) {
                YES -> currentInstance.rsvpYesCount = (yesCount - 1).coerceAtLeast(0)
                MAYBE -> currentInstance.rsvpMaybeCount = (maybeCount - 1).coerceAtLeast(0)
                NO -> currentInstance.rsvpNoCount = (noCount - 1).coerceAtLeast(0)
                NONE -> Unit
            }

            rsvpResponse = updatedResponse

            // Assigning NONE adds to no bucket, so it only removes the previous choice's count.
            when (updatedResponse) {
                YES -> currentInstance.rsvpYesCount = yesCount + 1
                MAYBE -> currentInstance.rsvpMaybeCount = maybeCount + 1
                NO -> currentInstance.rsvpNoCount = noCount + 1
                NONE -> Unit
            }
        }

    val imageThumbnail: String
        get() = data.mainImageUrl.getIfNotBlank(data.headerImageUrl)

    val hasImageThumbnail: Boolean
        get() = imageThumbnail.isNotBlank()

    val hasHeader: Boolean
        get() = headerImageUrl.isNotBlankOrNull()

    val hasVideoThumbnail: Boolean
        get() = data.isVideo

    val id: Long
        get() = data.id

    val mainVideoExternalAssetId: Long
        get() = data.mainVideoExternalAssetId

    fun isEmpty(): Boolean {
        return data.isEmpty()
    }

    fun isNotEmpty(): Boolean {
        return data.isNotEmpty()
    }

    /**
     * Replaces the whole record, but eventPass and rsvpResponse are kept from before.
     */
    fun setData(eventData: EventData) {
        data = eventData
        onDataChangedListener?.accept(eventData)
    }

    /**
     * The setter writes into the current EventData object, which is the same object passed to the
     * constructor or setData, and it does not call onDataChangedListener.
     */
    var currentInstance: EventInstanceThinData
        get() = data.eventInstance
        set(eventInstance) {
            data.eventInstance = eventInstance
        }

    val hasNextInstance: Boolean
        get() = currentInstance.hasNext

    val hasPreviousInstance: Boolean
        get() = currentInstance.hasPrevious

    val hasEventPass: Boolean
        get() = eventPass.isNotEmpty()

    fun fetchEventPass(
        subscriptionHandler: SubscriptionHandler,
        onSuccess: MNConsumer<EventPassData>,
        onError: MNConsumer<CommandError>) {

        // Restricted events need a YES RSVP before the pass is requested; otherwise the error is
        // reported at once and no network call is made.
        if (isRestricted && !isRsvpYes) {
            onError.accept(
                CommandError.genericClientError(
                    subscriptionHandler.resolveString(R.string.you_must_rsvp_to_access)))
            return
        }

        // Success is routed through onEventPassFetched, so an empty pass becomes an error and a
        // non-empty one is stored before onSuccess runs.
        NetworkPresenter.getEventPassData(
            subscriptionHandler,
            id,
            instanceIndex,
            MNConsumer<EventPassData> { eventPassData ->
                onEventPassFetched(this, onSuccess, onError, subscriptionHandler, eventPassData)
            },
            onError)
    }

    val instanceIndex: String
        get() = currentInstance.index

    fun fetchInstance(
        handler: SubscriptionHandler,
        instanceIndex: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>) {

        // A non-recurring event has a single instance, so success is reported at once without a
        // request and currentInstance is left unchanged.
        if (!isRecurring) {
            onSuccess.run()
            return
        }

        // Fetches by the index the caller gives, whereas the next and previous variants below send
        // the current instance's index.
        NetworkPresenter.getEventInstance(
            handler,
            id,
            instanceIndex,
            EventAcceptor(this, onSuccess, 0),
            onError)
    }

    fun fetchNextInstance(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (!isRecurring) {
            onSuccess.run()
            return
        }

        NetworkPresenter.getNextEventInstance(
            handler,
            id,
            currentInstance.index,
            EventAcceptor(this, onSuccess, 1),
            onError)
    }

    fun fetchPreviousInstance(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>) {

        if (!isRecurring) {
            onSuccess.run()
            return
        }

        NetworkPresenter.getPreviousEventInstance(
            handler,
            id,
            currentInstance.index,
            EventAcceptor(this, onSuccess, 2),
            onError)
    }

    val rsvpEnabled: Boolean
        get() = data.rsvpEnabled

    val yesCount: Int
        get() = currentInstance.rsvpYesCount

    val maybeCount: Int
        get() = currentInstance.rsvpMaybeCount

    val noCount: Int
        get() = currentInstance.rsvpNoCount

    /**
     * Sums the three buckets of the current instance only; creatorOnlyRsvp below is true when this
     * is exactly 1, for example yes=1, maybe=0, no=0.
     */
    val totalRsvpCount: Int
        get() = yesCount + maybeCount + noCount

    /**
     * True only for local events, which are also the only ones shown in their own zone by
     * zoneIdForDisplay.
     */
    fun shouldShowTimezone(): Boolean = isLocalEvent

    /**
     * NONE, and any other value, counts as 0.
     */
    fun getRsvpCount(response: RsvpResponse): Int {
        return when (response) {
            YES -> yesCount
            MAYBE -> maybeCount
            NO -> noCount
            else -> 0
        }
    }

    fun rsvpCountForResponse(response: RsvpResponse): Int {
        return when (response) {
            YES -> yesCount
            MAYBE -> maybeCount
            NO -> noCount
            else -> 0
        }
    }

    fun hasAnyRsvp(): Boolean {
        return yesCount > 0 || maybeCount > 0 || noCount > 0
    }

    val creatorOnlyRsvp: Boolean
        get() = totalRsvpCount == 1

    /**
     * Parsed again on every read from the current instance's start, in the zone chosen by
     * zoneIdForDisplay.
     */
    val eventStart: ZonedDateTime
        get() = startISO8601.parseAsISO8601(zoneIdForDisplay)

    val eventEnd: ZonedDateTime
        get() = endISO8601.parseAsISO8601(zoneIdForDisplay)

    val eventDateDisplayColor: MNColor
        get() = MNColor.textSecondaryColor

    /**
     * Only a YES on an event that has not ended gets the SPACE color; an ended YES and any MAYBE
     * or NO both give DEFAULT, and the style is DEFAULT in every case.
     */
    fun getDateTileModel(isDarkBg: Boolean): DateTileView.DateTileModel {
        val (style, color) = when (response) {
            YES -> if (hasEnded()) DateTileView.Style.DEFAULT to DateTileView.Color.DEFAULT else DateTileView.Style.DEFAULT to DateTileView.Color.SPACE
            else -> DateTileView.Style.DEFAULT to DateTileView.Color.DEFAULT
        }

        return DateTileView.DateTileModel(style, eventStart, spaceTag.overrideTheme, color)
    }

    /**
     * Keeps the order location, street, cityAndZip and skips blank parts: location "Hall", blank
     * street and cityAndZip "Town 123" give ["Hall", "Town 123"], and fullLocation becomes "Hall,
     * Town 123".
     */
    val eventLocationData: List<String>
        get() {
            val locationData = ArrayList<String>()

            if (!data.location.isBlank()) {
                locationData.add(data.location)
            }
            if (!data.street.isBlank()) {
                locationData += data.street
            }
            if (!data.cityAndZip.isBlank()) {
                locationData += data.cityAndZip
            }

            return locationData
        }

    val fullLocation: String
        get() = TextUtils.join(", ", eventLocationData)

    /**
     * Always joins both parts with "+", even when one is blank: street "Main St" and cityAndZip
     * "Town 123" give "Main St+Town 123".
     */
    val googleMapAddress: String
        get() = "${data.street}+${data.cityAndZip}"

    @Deprecated("This property will disappear soon, it should ONLY be used in FlexSpaces-OFF Networks.")
    val textChatLink: String?
        get() = data.textChatLink

    /**
     * Only a negative id means there is no external asset; 0 counts as present.
     */
    val hasExternalVideoId: Boolean
        get() = data.mainVideoExternalAssetId > -1L

    val hasVideoHeader: Boolean
        get() = data.headerVideo.isNotEmpty()

    val hasVideo: Boolean
        get() = hasVideoHeader || hasExternalVideoId

    /**
     * An external asset wins over a header video when both exist; the attachment carries the
     * video, post and space ids.
     */
    val videoSource: VideoSource
        get() = if (hasExternalVideoId) {
            val attachment = VideoAttachment()
            attachment.videoId = mainVideoExternalAssetId
            attachment.postId = id
            attachment.spaceId = data.spaceTag.id
            VideoSource.createFromVideoAttachment(attachment)
        } else {
            VideoSource.createFromHeader(videoHeader)
        }

    // Badge codes: 11 happening now, 10 live, 20 attended, 40 RSVPs closed, 30 going, 0 none
    val eventBadgeType: Int
        get() = when {
            isLive && isLocalEvent -> 11
            shouldShowLiveIndicator() && isLiveIndicatorEnabled -> 10
            isLiveSpaceCompleted -> 0
            hasEnded() && isRsvpYes -> 20
            areRsvpsLocked && !hasEnded() -> 40
            isRsvpYes && !isLive -> 30
            else -> 0
        }

    /**
     * Code 0, and any code not listed, gives no badge.
     */
    fun getEventBadge(size: BadgeSize = BadgeSize.SMALL): BadgeModel? = when(eventBadgeType) {
        10 ->
            BadgeModel.createLiveBadge(size)
        20 ->
            BadgeModel.createPastRsvpedEventBadge(size)
        40 ->
            BadgeModel.createRsvpClosedBadge(size)
        30 ->
            BadgeModel.createYouAreGoingBadge(size)
        11 ->
            BadgeModel.createHappeningNowBadge(size)
        else -> null
    }

    /**
     * Traced in order: a completed live space gives false. An online one gives true any time for a
     * non-recurring event, but only while live for a recurring one. A waiting room gives true only
     * while live. Any other live-space status, or any event that is not live, gives false. That
     * leaves true only for a live event with no live space.
     */
    fun shouldShowLiveIndicator(): Boolean = when {
        isLiveSpaceCompleted -> false
        isLiveSpaceOnline && (!data.isRecurring || isLive) -> true
        isLiveSpaceWaitingRoom && isLive -> true
        hasLiveSpace || !isLive -> false
        else -> true
    }

    val isLiveSpaceOnline: Boolean
        get() = data.liveSpace?.status == LIVE_SPACE_STATUS_ONLINE

    val isLiveSpaceWaitingRoom: Boolean
        get() = data.liveSpace?.status == LIVE_SPACE_STATUS_WAITING_ROOM

    fun addToCalendar(subscriptionHandler: SubscriptionHandler) {
        // Recurring events first ask whether to act on one instance or on all, with the dispatcher
        // as one of the choices; other events run it directly.
        val addToCalendarDispatcher: MNAction = ActionDispatcher(subscriptionHandler, this, 4)
        if (isRecurring) {
            DialogUtil.showSingleVsAllInstanceDialog(
                2,
                true,
                addToCalendarDispatcher,
                DeferredNavigationAction(27))
        } else {
            addToCalendarDispatcher.run()
        }
    }

    fun handleRsvpClick(
        handler: SubscriptionHandler,
        clickedResponse: RsvpResponse,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>) {

        // Shared with the RSVP callbacks below
        val requested = Ref.ObjectRef<RsvpResponse>()
        // A mutable holder, so the dispatcher and the result callback built below read the same
        // value.
        requested.element = clickedResponse
        // Clicking the answer the user already has, when isValidRsvp accepts it, reports success
        // without any request.
        if (clickedResponse == response && response.isValidRsvp()) {
            onSuccess.run()
            return
        }

        val rsvpResultCallback = CallbackDispatcher3(handler, this, requested, onSuccess, onError)
        val rsvpDispatcher = CallbackDispatcher(17, this, clickedResponse, rsvpResultCallback, requested)

        // Checked before membership: when RSVPs are disabled or locked, a click on YES or MAYBE,
        // or any click while the answer is NO, just reports success and changes nothing. For
        // example, a YES on a locked instance leaves the counts as they are.
        if (!canUserRsvp && (isRsvpNo || clickedResponse.isEqualAny(YES, MAYBE))) {
            onSuccess.run()
        } else if (!User.current().isMemberOf(spaceTag)) {
            // Non-members get the join dialog instead, and this method itself calls neither
            // onSuccess nor onError on this path.
            DialogUtil.showJoinViaAboutPageOfOwningSpaceDialog(
                spaceTag.id,
                spaceTag.name,
                spaceTag.isAccessGated,
                spaceTag.isJoinable,
                if (User.current().isLimitedMember()) !spaceTag.hasSpaceAboutPlanAccess else !spaceTag.hasSpaceAboutPlanAccess && !spaceTag.isJoinable,
                ContextualActionSupplier(7),
                FeedErrorConsumer(23))
        } else if (isRecurring && canRsvpEntireSeries) {
            // A recurring event that allows series RSVPs asks first, with each choice wrapping the
            // same dispatcher under a different code.
            DialogUtil.showSingleVsAllInstanceDialog(
                1,
                true,
                BugReportAction(rsvpDispatcher, 0),
                BugReportAction(rsvpDispatcher, 1))
        } else {
            // Passes true for a non-recurring event and false for a recurring one reaching here,
            // which must have per-instance locks, since canRsvpEntireSeries was false.
            rsvpDispatcher.accept(!isRecurring)
        }
    }

    /**
     * The two flags below are opposites only when RSVPs are enabled; when they are disabled, both
     * are false.
     */
    val areRsvpsLocked: Boolean
        get() = data.rsvpEnabled && currentInstance.effectiveLocksRsvps

    val canUserRsvp: Boolean
        get() = data.rsvpEnabled && !currentInstance.effectiveLocksRsvps

    val canRsvpEntireSeries: Boolean
        get() = !isRecurring || !data.lockRsvpsPerInstance

    /**
     * Uses the server clock; the comparison is strict, so at the exact start millisecond the event
     * has not started yet.
     */
    fun hasStarted(): Boolean {
        val startTime = TimeKeeper.parseISO8601(startISO8601, false).time
        return TimeKeeper.getInstance().serverTimeMillis > startTime
    }

    fun hasEnded(): Boolean {
        val endTime = TimeKeeper.parseISO8601(endISO8601, false).time
        return TimeKeeper.getInstance().serverTimeMillis > endTime
    }

    /**
     * With start 10:00 and end 11:00, this is true from just after 10:00 up to and including
     * 11:00, because hasEnded is also strict.
     */
    val isLive: Boolean
        get() = hasStarted() && !hasEnded()

    val isLocalEvent: Boolean
        get() = type == "local"

    val isZoomType: Boolean
        get() = type.isEqualAny("zoom_webinar", "zoom_meeting")

    val isRsvpYes: Boolean
        get() = response == YES

    val isRsvpNo: Boolean
        get() = response == NO

    fun isSingleDay(): Boolean {
        return eventEnd.isSameDay(eventStart)
    }

    /**
     * Local events use their own timezone string, and ZoneId.of throws for a null or unknown id;
     * all other events use the device zone.
     */
    val zoneIdForDisplay: ZoneId
        get() = if (isLocalEvent) ZoneId.of(timezone) else ZoneId.systemDefault()

    val hasLocation: Boolean
        get() = eventLocationData.isNotEmpty()

    val endISO8601: String
        get() = currentInstance.endsAt

    val startISO8601: String
        get() = currentInstance.startsAt

    val title: String
        get() = data.title

    /**
     * Only "zoom_webinar" picks the webinar strings; every other type, Zoom or not, gets the
     * meeting strings.
     */
    fun getZoomSubtype(plural: Boolean = false): MNString {
        val resId = if (type == "zoom_webinar")
                if (plural) R.string.zoom_webinars else R.string.zoom_webinar
            else
                if (plural) R.string.zoom_meetings else R.string.zoom_meeting
        return MNString.fromStringRes(resId)
    }

    /**
     * Local events show their location text, or the generic local label if it is blank. Other
     * events show the configured external name unless it is blank or the event is a Zoom type.
     * Everything else falls back to the user-facing type label.
     */
    val eventLinkName: MNString
        get() {
            val mappedName = AppConfig.getNameForExternalEventType(data.externalEventLinkType)
            return when {
                isLocalEvent -> {
                    when {
                        data.location.isNotBlank() -> MNString.fromString(data.location)
                        else -> EventType.toUserFacingString("local")
                    }
                }
                !mappedName.isBlank() && !isZoomType -> MNString.fromString(mappedName)
                else -> EventType.toUserFacingString(type)
            }
        }

    /**
     * For recurring events the current instance's index is added to the link first, and then the
     * event id fills the placeholder.
     */
    fun buildCalendarLink(): String {
        val instanceUrlAssign = if (isRecurring)
            UrlUtil.appendInstanceIndexToUrl(data.calendarLink, data.eventInstance.index)
        else
            data.calendarLink
        return UrlUtil.fillPlaceholderId(instanceUrlAssign, data.id)
    }

    /**
     * A blank eventType becomes "online_meeting", so type is never blank and every check on it
     * sees that default.
     */
    val type: String
        get() = data.eventType.ifBlank { "online_meeting" }

    /**
     * Unknown types get the same icon as "online_meeting".
     */
    val internalEventIcon: Int
        get() = when (type) {
            "online_meeting" -> R.drawable.icon_video
            "webinar" -> R.drawable.icon_type_zoom_flex
            "local" -> R.drawable.icon_location
            "live_video" -> R.drawable.icon_type_live_stream
            "live_chat" -> R.drawable.icon_chat_bubble_filled
            "zoom_meeting", "zoom_webinar" -> R.drawable.icon_story_type_image
            else -> R.drawable.icon_video
        }

    val externalEventLinkIcon: String
        get() = AppConfig.getIconUrlForExternalEventType(data.externalEventLinkType)

    /**
     * Zoom types and events with a configured external type are left unpainted.
     */
    val shouldPaintEventTypeIcon: Boolean
            get() = !hasExternalEventCustomType && internalEventIcon != R.drawable.icon_story_type_image

    val externalEventLinkSubtitle: MNString
        get() {
            // The first match wins, so a live_chat event shows the chat subtitle even when it is
            // local with no location.
            return when {
                type == "live_chat" ->
                    MNString.fromStringRes(R.string.live_chat_on_, data.spaceTag.name)
                isLocalEvent && !hasLocation ->
                    MNString.fromStringRes(R.string.no_location_provided)
                hasExternalEventCustomType && !isZoomType ->
                    EventType.toUserFacingString(type)
                else -> MNString.EMPTY
            }
        }

    val hasExternalEventLink: Boolean
        get() = data.hasExternalEventLink

    val hasLiveSpace: Boolean
        get() = data.liveSpace != null

    val isLiveSpaceCompleted: Boolean
        get() = data.liveSpace?.status == LIVE_SPACE_STATUS_COMPLETED

    /**
     * Local events never count as custom; for other events, a configured icon or name is enough.
     */
    val hasExternalEventCustomType: Boolean
        get() = !isLocalEvent && (externalEventLinkIcon.isNotBlank() ||
            AppConfig.getNameForExternalEventType(data.externalEventLinkType).isNotBlank())

    val isLiveIndicatorEnabled: Boolean
        get() = data.enabledFeatures.showEventsLiveIndicator

    val recurrenceRuleText: String
        get() {
            // Picks the first text whose min..max hour range contains the start's UTC offset: a
            // +02:00 start gives 7200 seconds, and if that converts to 2 hours it matches an entry
            // with min 0 and max 3. No match, or an event that is not recurring, gives "".
            if (isRecurring && data.recurrenceRuleTexts.isNotEmpty()) {
                val hoursOffset = Duration.secondsToHours(eventStart.offset.totalSeconds)
                data.recurrenceRuleTexts.forEach { it ->
                    val min = it.min
                    val max = it.max
                    if (hoursOffset <= max && min <= hoursOffset) {
                        return it.text
                    }
                }
            }

            return ""
        }

    fun updateLiveSpaceFromRealtime(liveSpace: LiveSpace) {
        // A valid space is stored as waiting_room only while it waits and is not transmitting, and
        // as online otherwise. An invalid update marks an existing space completed but keeps its
        // id. With no existing space, nothing changes. In every case the listener is not notified.
        if (liveSpace.isValid) {
            data.liveSpace = EventLiveSpaceData(
                    id = liveSpace.id,
                    status = if (!liveSpace.isTransmitting && liveSpace.isWaitingRoom) LIVE_SPACE_STATUS_WAITING_ROOM else LIVE_SPACE_STATUS_ONLINE,
                    isActive = true,
                    isWaitingRoom = liveSpace.isWaitingRoom,
                    isTransmitting = liveSpace.isTransmitting)
        } else if (hasLiveSpace) {
            data.liveSpace = data.liveSpace?.copy(
                    status = LIVE_SPACE_STATUS_COMPLETED,
                    isActive = false,
                    isWaitingRoom = false,
                    isTransmitting = false)
        }
    }

}
