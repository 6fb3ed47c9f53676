/*
 * parseAndProcess reads the JSON into the payload class for the event name and does nothing when
 * that read gives null or an empty payload. Otherwise it updates the network and sends the event
 * in scope. The join branch instead passes this listener, whose bus, scope, repository and user
 * are public, together with the payload to ActionDispatcher.
 */
package com.syrino.android.features.flexspaces.presenters.network.pusher.events

import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.app.realtime.data.SpaceDeletedData
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.data.models.User
import com.syrino.android.features.flexspaces.api.SolmeBexMovedEvent
import com.syrino.android.features.flexspaces.api.SpaceDeletedEvent
import com.syrino.android.features.flexspaces.data.pusher.SolmeBexMovedData
import com.syrino.android.features.flexspaces.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.profile.screens.ActionDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * Realtime changes to single spaces of the network: a space moved to another collection, a space
 * deleted, and a member joining a space (handled in [scope] by ActionDispatcher case 16). Changes
 * are applied to the network before they are announced on the event bus.
 */
class SolmeBexPusherEventListener(
    val eventBus: Message.Bus<Event>,
    val scope: CoroutineScope,
    private val network: Network,
    val solmeBexRepository: SpaceRepository<SolmeBex>,
    val user: User,
) : RealtimeEvent()
{
    override fun getEvents(): Array<String> = arrayOf(PusherEventName.SPACE_MOVED, PusherEventName.SPACE_DELETED, PusherEventName.SPACE_JOINED)

    override fun parseAndProcess(eventName: String, json: String)
    {
        when (eventName)
        {
            // SolmeBexMovedData counts as empty when its space id is 0 or below, so such a move is
            // dropped.
            PusherEventName.SPACE_MOVED -> json.deserializeInto(SolmeBexMovedData::class.java)?.let { data ->
                if (data.isEmpty()) return
                network.updateSolmeBexCollection(data)
                // The space is looked up by id only after the network update, and the result of
                // that lookup is what the event carries.
                eventBus.send(SolmeBexMovedEvent(solmeBexRepository.get(data.spaceId)), scope)
            }
            PusherEventName.SPACE_DELETED -> json.deserializeInto(SpaceDeletedData::class.java)?.let { data ->
                if (data.isEmpty()) return
                // Every collection is asked to delete the space, so it is removed wherever it is
                // listed. The event is sent even when no collection held it.
                network.solmeBexCollections.forEach { it.deleteSolmeBex(data) }
                eventBus.send(SpaceDeletedEvent(data.spaceId), scope)
            }
            PusherEventName.SPACE_JOINED -> json.deserializeInto(UserJoinedSpaceEventData::class.java)?.let { data ->
                if (data.isEmpty()) return
                // This branch neither updates the network nor sends on the bus itself.
                ActionDispatcher(this, data, 16).run()
            }
        }
    }
}
