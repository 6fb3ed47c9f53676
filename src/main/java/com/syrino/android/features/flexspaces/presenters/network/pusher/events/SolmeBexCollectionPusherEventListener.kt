/*
 * getEvents declares the five realtime event names this listener takes. parseAndProcess switches
 * on the name, reads the JSON into that event's payload class and stops quietly when the read
 * gives null. The created and per-collection reorganized events also stop on an empty payload. The
 * updated and deleted events are announced only when the network hands back a collection. Every
 * bus send goes through the injected scope.
 */
package com.syrino.android.features.flexspaces.presenters.network.pusher.events

import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.features.flexspaces.SolmeBexCollectionImpl
import com.syrino.android.features.flexspaces.api.SolmeBexCollectionCreatedEvent
import com.syrino.android.features.flexspaces.api.SolmeBexCollectionDeletedEvent
import com.syrino.android.features.flexspaces.api.SolmeBexCollectionReorganizedEvent
import com.syrino.android.features.flexspaces.api.SolmeBexCollectionUpdatedEvent
import com.syrino.android.features.flexspaces.api.SolmeBexCollectionsReorganized
import com.syrino.android.features.flexspaces.data.SolmeBexCollectionData
import com.syrino.android.features.flexspaces.data.pusher.CollectionReorganizedEventData
import com.syrino.android.features.flexspaces.data.pusher.CollectionUpdatedData
import kotlinx.coroutines.CoroutineScope

/**
 * Realtime changes to the network's space collections: a created, updated or deleted collection,
 * spaces reordered inside one, and the collections themselves reordered. Each change is applied to
 * the network first and then announced on the event bus.
 */
class SolmeBexCollectionPusherEventListener(
    private val eventBus: Message.Bus<Event>,
    val scope: CoroutineScope,
    private val network: Network,
    private val solmeBexRepository: SpaceRepository<SolmeBex>,
) : RealtimeEvent()
{
    /**
     * These names must match the branches of parseAndProcess; a name listed here without a branch
     * is received and then ignored by the when.
     */
    override fun getEvents(): Array<String> = arrayOf(
        PusherEventName.SPACE_COLLECTION_CREATED,
        PusherEventName.SPACE_COLLECTION_UPDATED,
        PusherEventName.SPACE_COLLECTION_DELETED,
        PusherEventName.SPACE_COLLECTION_REORGANIZED,
        PusherEventName.SPACE_COLLECTIONS_REORGANIZED,
    )

    override fun parseAndProcess(eventName: String, json: String)
    {
        when (eventName)
        {
            // The return inside the let is a non-local return from parseAndProcess, so an empty
            // payload changes nothing and sends nothing.
            PusherEventName.SPACE_COLLECTION_CREATED -> json.deserializeInto(SolmeBexCollectionData::class.java)?.let { data ->
                if (data.isEmpty()) return
                // A newly created collection starts with an empty space list.
                val collection = SolmeBexCollectionImpl(data, emptyList())
                network.insertSolmeBexCollection(collection)
                // Sent after the insert, so listeners that read the network already see the new
                // collection.
                eventBus.send(SolmeBexCollectionCreatedEvent(collection), scope)
            }
            PusherEventName.SPACE_COLLECTION_UPDATED -> json.deserializeInto(CollectionUpdatedData::class.java)?.let { data ->
                network.updateSolmeBexCollection(data)?.let { eventBus.send(SolmeBexCollectionUpdatedEvent(it), scope) }
            }
            // Deletion reuses the update payload but reads only its collectionId; nothing is
            // announced when the network returns null for that id.
            PusherEventName.SPACE_COLLECTION_DELETED -> json.deserializeInto(CollectionUpdatedData::class.java)?.let { data ->
                network.removeSolmeBexCollection(data.collectionId)?.let { eventBus.send(SolmeBexCollectionDeletedEvent(it), scope) }
            }
            PusherEventName.SPACE_COLLECTION_REORGANIZED -> json.deserializeInto(CollectionReorganizedEventData::class.java)?.let { data ->
                if (data.isEmpty()) return
                network.reorderFlexSpaces(data.collectionId, data.positionMap)
                // The event carries the same collection id and position map that were just applied
                // to the network.
                eventBus.send(SolmeBexCollectionReorganizedEvent(data.collectionId, data.positionMap), scope)
            }
            // The collections' own order carries no collection id, only the position map.
            PusherEventName.SPACE_COLLECTIONS_REORGANIZED -> json.deserializeInto(CollectionReorganizedEventData::class.java)?.let { data ->
                network.reorderSolmeBexCollections(data.positionMap)
                // Announced whether or not the map is empty, since this branch makes no isEmpty
                // check.
                eventBus.send(SolmeBexCollectionsReorganized(data.positionMap), scope)
            }
        }
    }
}
