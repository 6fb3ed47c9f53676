package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * An event occurrence together with the event it belongs to (see EventData.createFromInstance).
 */
class EventInstanceData : EventInstanceThinData()
{
    /** The event at this occurrence: it carries this instance (its times and counts), as createFromInstance gives it. */
    @SerializedName("event")                             var event: EventData = EventData()
        get() = field.also { it.eventInstance = this }
}
