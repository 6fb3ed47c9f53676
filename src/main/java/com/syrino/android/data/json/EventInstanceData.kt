package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * An event occurrence together with the event it belongs to (see EventData.createFromInstance).
 */
class EventInstanceData : EventInstanceThinData()
{
    @JvmField @SerializedName("event")                   var event: EventData = EventData()
}
