package com.syrino.android.data.json.webui.payloads

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * What the web calendar hands back to the app when an event date is picked: the instance (date
 * occurrence) of the event to switch to.
 */
class ReturnToAppCalendarData : JsonData()
{
    @JvmField @SerializedName("instance_index") var instanceIndex: String = ""

    override fun isEmpty(): Boolean = instanceIndex.isEmpty()
}
