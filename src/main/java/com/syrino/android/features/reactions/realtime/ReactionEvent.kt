/*
 * Listens for the updated_reactions realtime event and turns its JSON payload into
 * UpdatedReactionsData. It passes the result to the handler given at construction, and logs and
 * drops payloads that fail to parse.
 */
package com.syrino.android.features.reactions.realtime

import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.features.reactions.data.UpdatedReactionsData
import com.syrino.android.presenters.utils.JsonConverter
import timber.log.Timber

class ReactionEvent(
    private val reactionEventHandler: (UpdatedReactionsData) -> Unit
) : RealtimeEvent() {

    override fun getEvents(): Array<String> {
        return arrayOf("updated_reactions")
    }

    override fun parseAndProcess(
        eventName: String,
        json: String
    ) {
        // Events that arrive before the application is ready are ignored without being logged.
        if (!isApplicationReady()) return

        Timber.d("ReactionEvent: $eventName, json: $json")
        val event = JsonConverter.deserializeInto(json, UpdatedReactionsData::class.java)
        if (event != null) {
            reactionEventHandler(event)
        } else {
            Timber.e("Failed to parse UpdatedReactionsData")
        }
    }
}
