package com.syrino.android.features.flexspaces.presenters.network.pusher.events

import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.features.flexspaces.api.SolmeBexCollectionDeletedEvent
import com.syrino.android.features.flexspaces.api.SolmeBexCollectionReorganizedEvent
import com.syrino.android.features.flexspaces.api.SolmeBexCollectionUpdatedEvent
import com.syrino.android.features.flexspaces.data.pusher.CollectionReorganizedEventData
import com.syrino.android.features.flexspaces.data.pusher.CollectionUpdatedData
import kotlinx.coroutines.CoroutineScope

/**
 * Realtime changes to the network's space collections: an updated collection, a deleted one, and
 * spaces reordered inside one. Each change is applied to the network first and then announced on
 * the event bus.
 */
class SolmeBexCollectionPusherEventListener(
    private val eventBus: Message.Bus<Event>,
    val scope: CoroutineScope,
    private val network: Network,
    private val solmeBexRepository: SpaceRepository<SolmeBex>,
) : RealtimeEvent()
{
    override fun getEvents(): Array<String> = arrayOf(COLLECTION_UPDATED, COLLECTION_DELETED, COLLECTION_REORGANIZED)

    override fun parseAndProcess(eventName: String, json: String)
    {
        when (eventName)
        {
            COLLECTION_UPDATED -> json.deserializeInto(CollectionUpdatedData::class.java)?.let { data ->
                network.updateSolmeBexCollection(data)?.let { eventBus.send(SolmeBexCollectionUpdatedEvent(it), scope) }
            }
            COLLECTION_DELETED -> json.deserializeInto(CollectionUpdatedData::class.java)?.let { data ->
                network.removeSolmeBexCollection(data.collectionId)?.let { eventBus.send(SolmeBexCollectionDeletedEvent(it), scope) }
            }
            COLLECTION_REORGANIZED -> json.deserializeInto(CollectionReorganizedEventData::class.java)?.let { data ->
                if (data.isEmpty()) return
                network.reorderFlexSpaces(data.collectionId, data.positionMap)
                eventBus.send(SolmeBexCollectionReorganizedEvent(data.collectionId, data.positionMap), scope)
            }
        }
    }

    private companion object
    {
        const val COLLECTION_UPDATED = "spaces_collection_updated"
        const val COLLECTION_DELETED = "spaces_collection_deleted"
        const val COLLECTION_REORGANIZED = "spaces_collection_reorganized"
    }
}
