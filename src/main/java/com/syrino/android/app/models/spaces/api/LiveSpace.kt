/*
 * Describes a live stream space and, in its companion, the repository that loads it. Lookups go
 * through the shared Spaces cache. get returns the cached live space or EMPTY. getOrFetch answers
 * from the cache when that entry is valid and otherwise calls refresh. refresh fetches from the
 * server and caches the answer through getOrCreate before handing it on, and forceFetch always
 * takes that server path. createAndJoin posts a new space built from a broadcast and passes the
 * answer to LiveBroadcastConsumer.
 */
package com.syrino.android.app.models.spaces.api

import androidx.fragment.app.Fragment
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.people.LiveSpacePresence
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.data.LiveSpaceUsageData
import com.syrino.android.features.live.data.LiveVideoAttendeeUpdateData
import com.syrino.android.features.live.data.body.LiveSpaceBody
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.presenters.utils.SubscriptionHandler
import consumers.LiveBroadcastConsumer

/**
 * A live stream inside a space: who is on it, its state (recording, waiting room, transmitting),
 * and the calls that join, leave, manage and end it.
 */
interface LiveSpace : NonOwnableSpace
{
    val creator: PersonTinyData
    val parentTag: Tag
    val channelName: String
    val status: String

    /** Set once the broadcast is known to have started (a realtime "started" update). */
    var isLive: Boolean
    val url: String
    val aspectRatio: Float
    val isPortrait: Boolean
    val hostCount: Int
    val viewers: List<PersonThinData>
    val isRecording: Boolean
    val isWaitingRoom: Boolean
    val isTransmitting: Boolean
    val eventHeaderImageUrl: String
    val eventPostId: Long
    val eventInstanceAt: String?
    val abbreviatedCount: String
    val participantPresence: LiveSpacePresence
    val generalAttendeeEvent: RealtimeEvent
    val promotionAttendeeEvent: RealtimeEvent
    var remainingInvitesCount: Int
    var memberCount: Int
    var hideCameraOffTiles: Boolean
    var isInPipMode: Boolean

    // Success delivers the meeting data for the chosen role; here and in the other callback
    // methods below, failures arrive as a CommandError.
    fun joinAsAttendee(handler: SubscriptionHandler, role: LiveBroadcastRole, onSuccess: MNConsumer<ChimeMeetingData>, onError: MNConsumer<CommandError>)
    fun leaveAsAttendee(attendeeId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    fun updateSettings(hideCameraOffTiles: Boolean, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    fun end(onSuccess: MNAction, onError: MNConsumer<CommandError>)
    // page and perPage choose which slice of the member list one call returns; term is sent along
    // with them.
    fun getMembers(handler: SubscriptionHandler, page: Int, perPage: Int, term: String,
                   onSuccess: MNConsumer<List<LiveAttendeeData>>, onError: MNConsumer<CommandError>)
    fun getSpeakers(handler: SubscriptionHandler, onSuccess: MNConsumer<List<LiveAttendeeData>>, onError: MNConsumer<CommandError>)
    // handler may be null here, unlike getMembers and getSpeakers, whose handler parameter is not
    // nullable.
    fun getAttendee(handler: SubscriptionHandler?, attendeeId: Long, onSuccess: MNConsumer<LiveAttendeeData>, onError: MNConsumer<CommandError>)
    fun demoteLiveAttendee(handler: SubscriptionHandler?, attendee: LiveAttendeeAvatar, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    fun inviteLiveAttendees(handler: SubscriptionHandler?, attendees: List<LiveAttendeeAvatar>, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    fun registerRealtimeEvent(realtimeEvent: RealtimeEvent?)
    fun unregisterRealtimeEvent(realtimeEvent: RealtimeEvent?)
    fun updateFromRealtime(eventName: String, data: LiveVideoAttendeeUpdateData)

    // Because the companion implements SpaceRepository, LiveSpace itself serves as the repository,
    // so callers write LiveSpace.get(id) or LiveSpace.getOrFetch(...).
    companion object : SpaceRepository<LiveSpace>
    {
        /** Placeholder used instead of null: built from empty data, so isValid is false. */
        @JvmField
        val EMPTY: LiveSpace = LiveSpaceImpl(LiveSpaceData())

        // Never returns null: a missing entry, or a cached space of another kind, gives EMPTY, so
        // callers test isValid.
        @JvmStatic
        override fun get(spaceId: Long): LiveSpace = Spaces.get(spaceId) as? LiveSpace ?: EMPTY

        /** A space for the data, cached in place of any older copy. */
        @JvmStatic
        fun getOrCreate(data: LiveSpaceData): LiveSpace = Spaces.cache(LiveSpaceImpl(data)) as LiveSpace

        @JvmStatic
        override fun getOrFetch(
            handler: SubscriptionHandler?,
            spaceId: Long,
            inviteToken: String?,
            referralToken: String?,
            onSuccess: MNConsumer<LiveSpace>,
            onError: MNConsumer<CommandError>
        )
        {
            // A valid cached space goes to onSuccess at once, with no network call; an invalid
            // one, such as EMPTY, goes to refresh with the same tokens.
            val cached = get(spaceId)
            if (cached.isValid) onSuccess.accept(cached)
            else refresh(handler, spaceId, inviteToken, referralToken, onSuccess, onError)
        }

        @JvmStatic
        override fun refresh(
            handler: SubscriptionHandler?,
            spaceId: Long,
            inviteToken: String?,
            referralToken: String?,
            onSuccess: MNConsumer<LiveSpace>,
            onError: MNConsumer<CommandError>
        )
        {
            // The fetched data is cached through getOrCreate before onSuccess runs, so a later
            // get(spaceId) returns this copy.
            NetworkPresenter.getLiveSpace(handler, spaceId, { data -> onSuccess.accept(getOrCreate(data)) }, onError)
        }

        /** Fetches the space from the server even when it is cached. */
        @JvmStatic
        fun forceFetch(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<LiveSpace>, onError: MNConsumer<CommandError>)
        {
            // Calls refresh directly, skipping the isValid check of getOrFetch, and passes no
            // invite or referral token.
            refresh(handler, spaceId, null, null, onSuccess, onError)
        }

        /**
         * Creates a live space in the broadcast's parent space from the broadcast's settings and
         * stores it on the broadcast; LiveBroadcastConsumer kind 0 hands on the caller's (the
         * speaker's) meeting data, joining as speaker to get it when the answer has none.
         */
        @JvmStatic
        fun createAndJoin(
            fragment: Fragment,
            broadcast: LiveBroadcast,
            onSuccess: MNConsumer<ChimeMeetingData>,
            onError: MNConsumer<CommandError>
        )
        {
            // requireContext throws IllegalStateException when the fragment is not attached, so
            // this must run while it is.
            val body = LiveSpaceBody.createFromBroadcast(fragment.requireContext(), broadcast)
            // The fragment serves as subscription handler only when it implements
            // SubscriptionHandler; otherwise null is passed.
            NetworkPresenter.createLiveSpace(fragment as? SubscriptionHandler, broadcast.parentSpace.id, body, { data ->
                if (data == null)
                {
                    // A success answer without data is turned into a generic error, and nothing is
                    // joined or stored.
                    onError.accept(CommandError.genericError())
                    return@createLiveSpace
                }
                // A consumer is built for each answer, with kind 0 and the caller's callbacks, and
                // is handed the created space data at once.
                LiveBroadcastConsumer(broadcast, fragment as SubscriptionHandler, onSuccess, onError, 0).accept(data)
            }, onError)
        }

        /** The network's live streaming allowance. */
        @JvmStatic
        fun getUsage(handler: SubscriptionHandler?, onSuccess: MNConsumer<LiveSpaceUsageData>, onError: MNConsumer<CommandError>)
        {
            // Forwards straight to the network layer; the usage data is not cached.
            NetworkPresenter.getLiveSpaceUsage(handler, onSuccess, onError)
        }
    }
}
