/*
 * Keeps one network in step with realtime "updated" events by refreshing it from the server when
 * an event names that network. getEvents subscribes to that single event, parseAndProcess
 * deserializes each payload and compares its spaceId with the network's id, and run refreshes
 * without any event.
 */
package com.syrino.android.features.network.presenters.network.pusher.events

import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.data.SpaceUpdatedData
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.deserializeInto

import kotlinx.coroutines.CoroutineScope

class NetworkPusherEventListener(
    private val eventBus: Message.Bus<Event>,
    val scope: CoroutineScope,
    private val network: Network,
) : RealtimeEvent() {

    /**
     * parseAndProcess acts only on this name, so a new name here needs its own branch there.
     */
    override fun getEvents(): Array<String> = arrayOf("updated")

    /** Refreshes this listener's network from the server; as for realtime updates, the result is ignored. */
    fun run() {
        network.refresh(MBApplication.getMainActivity(), { }, { })
    }

    override fun parseAndProcess(eventName: String, json: String) {
        if (eventName == "updated") {
            // A null from deserializeInto skips the refresh.
            json.deserializeInto(SpaceUpdatedData::class.java)?.let {
                // Only refresh when the update concerns this network
                if (it.spaceId == network.id) {
                    // Both callbacks are empty, so a failed refresh is not reported.
                    network.refresh(
                        MBApplication.getMainActivity(),
                        { },
                        { }
                    )
                }
            }
        }
    }
}
