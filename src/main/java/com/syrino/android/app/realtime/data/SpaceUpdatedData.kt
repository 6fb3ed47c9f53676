package com.syrino.android.app.realtime.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * Realtime payload of a space's "updated" event: which space changed.
 */
class SpaceUpdatedData : JsonData() {

    @SerializedName("space_id")
    var spaceId: Long = DEFAULT_LONG

    override fun isEmpty(): Boolean = spaceId == DEFAULT_LONG
}
