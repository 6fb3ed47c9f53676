/*
 * Wraps a mutable LiveSpaceData snapshot as an observable live space: most properties read
 * straight through to the current snapshot, so swapping it in refresh or updateSettings changes
 * every delegated value at once. Network actions go through NetworkPresenter, and successful
 * refreshes also store the instance with Spaces.cache. Realtime attendee updates arrive at
 * updateFromRealtime, which sets the counters, adjusts the participantPresence kept for this
 * object's lifetime and posts typed events on the application event bus. Listeners are attached
 * per channelName with registerRealtimeEvent and detached with unregisterRealtimeEvent.
 */
package com.syrino.android.app.models.spaces

import androidx.databinding.BaseObservable
import com.syrino.android.BR
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.RealtimeSession
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.people.LiveSpacePresence
import com.syrino.android.features.live.api.LiveSpaceAttendeeDemotedEvent
import com.syrino.android.features.live.api.LiveSpaceAttendeeJoinedEvent
import com.syrino.android.features.live.api.LiveSpaceAttendeeLeftEvent
import com.syrino.android.features.live.api.LiveSpaceAttendeePromotedEvent
import com.syrino.android.features.live.api.LiveSpacePipModeUpdatedEvent
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.data.LiveVideoAttendeeUpdateData
import com.syrino.android.features.live.logging.LivestreamDebugLog
import com.syrino.android.features.live.logging.body.ApiRequestPromotionSentBody
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.realtime.LiveAttendeeGeneralActivityEvent
import com.syrino.android.features.live.realtime.LiveAttendeePromotionActivityEvent
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber
import java.math.RoundingMode

/**
 * spaceData is a var so that server responses can replace the whole snapshot instead of patching
 * single fields.
 */
class LiveSpaceImpl(private var spaceData: LiveSpaceData) : BaseObservable(), LiveSpace
{
    override val type = SpaceType.LIVE_SPACE

    override val id: Long get() = spaceData.id
    override val creator: PersonTinyData get() = spaceData.creator
    override val creatorId: Long get() = spaceData.creatorId
    override val name: String get() = spaceData.name
    // Calls Tag.create on every read, building from the raw parent tag of the current snapshot.
    override val parentTag: Tag get() = Tag.create(spaceData.parentTag)
    override val channelName: String get() = spaceData.channelName
    override val description: String get() = spaceData.description
    override val status: String get() = spaceData.status
    // Not backed by spaceData, so it starts as false and keeps its value when the snapshot is
    // swapped.
    override var isLive: Boolean = false
    override val url: String get() = spaceData.url
    override val location: String get() = spaceData.location
    override val aspectRatio: Float get() = spaceData.aspectRatio
    override val isPortrait: Boolean get() = AspectRatio.isPortrait(aspectRatio)
    override val createdAt: String get() = spaceData.createdAt
    override val updatedAt: String get() = spaceData.updatedAt
    override val theme: ThemeData get() = spaceData.theme
    override val lastActivityAt: String get() = spaceData.lastActivityAt
    // True only when the current snapshot reports itself non-empty through isNotEmpty.
    override val isValid: Boolean get() = spaceData.isNotEmpty()
    override val hostCount: Int get() = spaceData.hostCount
    override val viewers: List<PersonThinData> get() = spaceData.viewers
    override val isRecording: Boolean get() = spaceData.isRecording
    override val isWaitingRoom: Boolean get() = spaceData.isWaitingRoom
    override val isTransmitting: Boolean get() = spaceData.isTransmitting
    override val eventHeaderImageUrl: String get() = spaceData.eventHeaderImageUrl
    override val eventPostId: Long get() = spaceData.eventPostId
    override val eventInstanceAt: String? get() = spaceData.eventInstanceAt

    override val siloName: MNString get() = MNString.fromStringRes(R.string.live_space_title)
    // Passes FLOOR, so the shortened figure is rounded down rather than to the nearest value.
    override val abbreviatedCount: String get() = StringUtil.minifyNumber(memberCount, RoundingMode.FLOOR)
    // These three are built once during construction and reused for the object's lifetime; refresh
    // and updateSettings swap only spaceData and don't rebuild them.
    override val participantPresence: LiveSpacePresence = LiveSpacePresence.createForSpace(this)
    override val generalAttendeeEvent: RealtimeEvent = LiveAttendeeGeneralActivityEvent(this)
    override val promotionAttendeeEvent: RealtimeEvent = LiveAttendeePromotionActivityEvent(this)

    // Writes straight into the current snapshot and, unlike memberCount, triggers no binding
    // notification.
    override var remainingInvitesCount: Int
        get() = spaceData.remainingInvitesCount
        set(value) { spaceData.remainingInvitesCount = value }

    override var memberCount : Int
        get() = spaceData.memberCount
        set(value) {
            // The write lands on the current snapshot, so a later refresh that replaces spaceData
            // overwrites it with the server value.
            spaceData.memberCount = value
            // Every bound property is refreshed.
            notifyPropertyChanged(BR._all)
        }

    /**
     * Whether tiles of attendees with their camera off are hidden in this live event.
     * Backed directly by [spaceData].
     */
    override var hideCameraOffTiles: Boolean
        get() = spaceData.hideCameraOffTiles
        set(value) {
            spaceData.hideCameraOffTiles = value
        }

    /** Broadcasts every change of the PiP state on the event bus. */
    override var isInPipMode: Boolean = false
        set(value)
        {
            // Ignoring same-value writes stops repeated assignments from posting duplicate events;
            // setting true twice in a row sends one LiveSpacePipModeUpdatedEvent.
            if (field == value) return
            field = value
            // The field is set before the event is sent, so anything reading isInPipMode in
            // response already sees the new value.
            MBApplication.eventBus.send(LiveSpacePipModeUpdatedEvent(id, value), MBApplication.scope)
        }

    override fun refresh(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // On success the response replaces the snapshot before caching, so Spaces.cache sees the
        // fresh data and onSuccess runs after both; on failure nothing local changes and onError
        // gets the CommandError.
        NetworkPresenter.getLiveSpace(handler, id, {
            spaceData = it
            Spaces.cache(this)
            onSuccess.run()
        }, onError)
    }

    // The ChimeMeetingData goes straight to onSuccess; neither presence nor the counters are
    // touched here.
    override fun joinAsAttendee(handler: SubscriptionHandler, role: LiveBroadcastRole, onSuccess: MNConsumer<ChimeMeetingData>, onError: MNConsumer<CommandError>) {
        Timber.d("Joining LiveSpace " + id + " as an attendee...")
        NetworkPresenter.joinLiveAsAttendee(handler, id, role, onSuccess, onError)
    }

    override fun leaveAsAttendee(attendeeId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        Timber.d("Leaving LiveSpace " + id + " as an attendee...")
        // Passes no SubscriptionHandler, unlike joinAsAttendee, and leaves participantPresence
        // unchanged locally.
        NetworkPresenter.leaveLiveAsAttendee(null, id, attendeeId, onSuccess, onError)
    }

    override fun updateSettings(hideCameraOffTiles : Boolean, onSuccess: MNAction, onError: MNConsumer<CommandError>){
        Timber.d("Updating LiveSpace " + id + " settings...")
        // The snapshot returned by the server replaces spaceData, so hideCameraOffTiles then
        // reflects the server's answer rather than the requested value.
        NetworkPresenter.updateLiveSpace(null, id, hideCameraOffTiles, { data ->
            spaceData = data
            Spaces.cache(this)
            onSuccess.run()
        }, onError)
    }

    override fun end(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        Timber.d("Leaving LiveSpace " + id + " as a speaker...")
        NetworkPresenter.endLiveSpace(null, id, onSuccess, onError)
    }

    override fun getMembers(handler: SubscriptionHandler, page: Int, perPage: Int, term: String,
                            onSuccess: MNConsumer<List<LiveAttendeeData>>,
                            onError: MNConsumer<CommandError>) {
        Timber.d("Fetching members from LiveSpace " + id + "...")
        // Only the items of the page response are handed on; any paging data around them is
        // dropped.
        NetworkPresenter.getLiveSpaceAttendees(handler, id, page, perPage, term,
                    onSuccess = { onSuccess.accept(it.items) }, onError = onError)
    }

    override fun getSpeakers(handler: SubscriptionHandler, onSuccess: MNConsumer<List<LiveAttendeeData>>,
                             onError: MNConsumer<CommandError>) {
        Timber.d("Fetching speakers from LiveSpace " + id + "...")
        // Fixed to page 1 of SPEAKERS_PER_PAGE with an empty search term and the SPEAKER role
        // filter, so with 30 speakers only the first 25 come back.
        NetworkPresenter.getLiveSpaceAttendees(handler, id, 1, SPEAKERS_PER_PAGE, "",
                arrayOf(LiveBroadcastRole.SPEAKER),
                { onSuccess.accept(it.items) }, onError)
    }

    override fun getAttendee(handler: SubscriptionHandler?, attendeeId: Long,
                             onSuccess: MNConsumer<LiveAttendeeData>,
                             onError: MNConsumer<CommandError>) {
        Timber.d("Fetching attendee " + attendeeId + " from LiveSpace " + id + "...")
        NetworkPresenter.getLiveAttendee(handler, id, attendeeId, onSuccess, onError)
    }

    override fun demoteLiveAttendee(handler: SubscriptionHandler?, attendee: LiveAttendeeAvatar,
                                    onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // Presence is set to VIEWER only after the server confirms; on error the local list stays
        // as it was.
        NetworkPresenter.demoteLiveAttendee(handler, id, attendee.id, {
            participantPresence.replaceWithRole(attendee.id, LiveBroadcastRole.VIEWER)
            onSuccess.run()
        }, onError)
    }

    override fun inviteLiveAttendees(
        handler: SubscriptionHandler?,
        attendees: List<LiveAttendeeAvatar>,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // singleOrNull yields null for zero or several attendees, so the promotion debug entry is
        // written only when exactly one attendee is invited; inviting three logs nothing.
        attendees.singleOrNull()?.id?.let { attendeeId ->
            LivestreamDebugLog.toLivestreamDebug(id, ApiRequestPromotionSentBody().apply { this.attendeeId = attendeeId })
        }
        val attendeeIds = attendees.map { it.id }
        // An empty list still sends the request, but the cache write is skipped for it.
        NetworkPresenter.inviteLiveAttendees(handler, id, attendeeIds, {
            if (attendees.isNotEmpty()) Spaces.cache(this)
            onSuccess.run()
        }, { error ->
            onError.accept(error)
        })
    }

    override fun registerRealtimeEvent(realtimeEvent: RealtimeEvent?) {
        Timber.d("Registering Receiver for General Live Attendee Events...")
        // Null events are ignored; the listener is keyed by the current channelName, and
        // unregisterRealtimeEvent needs the same event instance to remove it.
        realtimeEvent?.let { RealtimeSession.registerPrivateEventListener(channelName, it) }
    }

    override fun unregisterRealtimeEvent(realtimeEvent: RealtimeEvent?) {
        Timber.d("Unregistering General Live Attendee Receiver...")
        realtimeEvent?.let { RealtimeSession.unregisterPrivateEventListener(channelName, it) }
    }

    override fun updateFromRealtime(eventName: String, data: LiveVideoAttendeeUpdateData) {
        Timber.d("[livestream-pusher] LiveSpaceImpl.updateFromRealtime | event=%s, liveSpaceId=%s, attendeeId=%s, attendeeCount=%d, remainingInvites=%d, realtimeUuid=%s",
            eventName, id, data.attendeeId, data.attendeeCount, data.remainingInvitesCount, data.realtimeMessageUuid)

        // Counters are updated before the event switch, so unhandled event names still refresh
        // them; the memberCount setter notifies every bound property.
        memberCount = data.attendeeCount
        remainingInvitesCount = data.remainingInvitesCount

        val attendeeId = data.attendeeId
        // Event names are matched as exact strings; rejection only resets the role locally and
        // posts no bus event, while demotion and promotion post events carrying the first name and
        // the realtime message UUID.
        when (eventName) {
            "attendee_left" -> {
                participantPresence.remove(attendeeId)
                MBApplication.eventBus.send(LiveSpaceAttendeeLeftEvent(data), MBApplication.scope)
            }
            "attendee_joined" -> {
                // The joining avatar is built from the realtime payload itself, with no extra
                // fetch.
                val attendee = LiveAttendeeAvatar.create(data)
                participantPresence.add(attendee)
                MBApplication.eventBus.send(LiveSpaceAttendeeJoinedEvent(data), MBApplication.scope)
            }
            "attendee_rejected" -> {
                participantPresence.replaceWithRole(attendeeId, LiveBroadcastRole.VIEWER)
            }
            "attendee_demoted" -> {
                participantPresence.replaceWithRole(attendeeId, LiveBroadcastRole.VIEWER)
                MBApplication.eventBus.send(
                    LiveSpaceAttendeeDemotedEvent(data.userFirstName, attendeeId, data.realtimeMessageUuid),
                    MBApplication.scope
                )
            }
            "attendee_promoted" -> {
                participantPresence.replaceWithRole(attendeeId, LiveBroadcastRole.INVITEE)
                MBApplication.eventBus.send(
                    LiveSpaceAttendeePromotedEvent(data.userFirstName, attendeeId, data.realtimeMessageUuid),
                    MBApplication.scope
                )
            }
            else -> Timber.w("[livestream-pusher] LiveSpaceImpl.updateFromRealtime received unhandled event | event=%s", eventName)
        }
    }

    companion object {
        /**
         * Page size for getSpeakers, which requests only a single page, so this is the most
         * speakers it can return.
         */
        private const val SPEAKERS_PER_PAGE = 25

        /** Success handler of refresh: the snapshot is swapped and cached, then [onSuccess] runs. */
        @JvmStatic
        fun storeSpaceDataAndRun(space: LiveSpaceImpl, onSuccess: MNAction, data: LiveSpaceData) {
            space.spaceData = data
            Spaces.cache(space)
            onSuccess.run()
        }

        /** Success handler of updateSettings, the same as refresh's. */
        @JvmStatic
        fun storeSpaceDataThenRun(space: LiveSpaceImpl, onSuccess: MNAction, data: LiveSpaceData) =
            storeSpaceDataAndRun(space, onSuccess, data)
    }
}
