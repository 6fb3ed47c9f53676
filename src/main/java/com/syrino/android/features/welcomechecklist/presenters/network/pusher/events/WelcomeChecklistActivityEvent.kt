/*
 * Handles one realtime event name: it deserializes the event's JSON payload into a checklist item
 * update and passes it to the current network's welcome checklist for merging.
 */
package com.syrino.android.features.welcomechecklist.presenters.network.pusher.events

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemUpdateData
import com.syrino.android.presenters.utils.JsonConverter

class WelcomeChecklistActivityEvent : RealtimeEvent()
{
    override fun getEvents(): Array<String>
    {
        return arrayOf("welcome_checklist_item_updated")
    }

    override fun parseAndProcess(eventName: String, json: String)
    {
        // Guards against being called with any other name, although getEvents registers only this
        // one.
        if (eventName != "welcome_checklist_item_updated") return

        // If deserialization yields null, the event is dropped silently.
        val updateData = JsonConverter.deserializeInto(json, WelcomeChecklistItemUpdateData::class.java) ?: return

        Network.current().welcomeChecklist.updateFromRealtime(updateData)
    }
}
