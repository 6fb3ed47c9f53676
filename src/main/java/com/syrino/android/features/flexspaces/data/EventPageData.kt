package com.syrino.android.features.flexspaces.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * The event page of a space: its post id and its publishing status. Empty while no id arrived.
 */
class EventPageData : JsonData()
{
    @SerializedName("id")
    var id: Long = -1

    @SerializedName("status")
    var status: String = ""

    override fun isEmpty(): Boolean = id < 0
}
