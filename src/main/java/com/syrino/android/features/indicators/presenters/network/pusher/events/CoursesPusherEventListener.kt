/*
 * Handles one network-channel event name. parseAndProcess turns its JSON into
 * NewCourseworkEventData and launches handleNewCourseworkEvent in the given scope, which updates
 * the space's indicator through the repository and then posts NewCourseworkAvailableEvent on the
 * bus.
 */
package com.syrino.android.features.indicators.presenters.network.pusher.events

import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.features.flexspaces.api.NewCourseworkAvailableEvent
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Network channel events about courses: new coursework marks the space's indicator and is posted
 * on the event bus for the open screens.
 */
class CoursesPusherEventListener(
    val bus: Message.Bus<Event>,
    val scope: CoroutineScope,
    private val indicatorsRepository: IndicatorsRepository,
) : RealtimeEvent()
{
    override fun getEvents(): Array<String> = arrayOf(PusherEventName.NEW_COURSEWORK_AVAILABLE)

    override fun parseAndProcess(eventName: String, json: String)
    {
        // Event names other than the one registered in getEvents fall through and are ignored.
        when (eventName)
        {
            PusherEventName.NEW_COURSEWORK_AVAILABLE ->
            {
                // If deserialization returns null, the event is dropped and nothing is updated or
                // sent.
                val data = JsonConverter.deserializeInto(json, NewCourseworkEventData::class.java) ?: return
                // The work is launched rather than awaited, so parseAndProcess returns at once.
                // Cancelling the scope stops any pending update.
                scope.launch { handleNewCourseworkEvent(data) }
            }
        }
    }

    suspend fun handleNewCourseworkEvent(data: NewCourseworkEventData)
    {
        indicatorsRepository.updateNewCourseworkIndicator(data.spaceId)
        // The bus event is sent only after the repository update returns, so listeners are told
        // only after the indicator has been updated.
        bus.send(NewCourseworkAvailableEvent(data.spaceId))
    }
}
