package com.syrino.android.features.indicators.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * Realtime payload telling that new coursework became available in a space.
 */
class NewCourseworkEventData : JsonData()
{
    @JvmField @SerializedName("space_id") var spaceId: Long = DEFAULT_LONG

    override fun isEmpty(): Boolean = spaceId == DEFAULT_LONG
}
