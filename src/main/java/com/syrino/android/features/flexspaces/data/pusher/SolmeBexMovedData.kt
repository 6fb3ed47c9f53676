/*
 * Holds a realtime space-moved payload read by Gson; -1 marks any id the JSON leaves out, and the
 * payload counts as empty when its space id is missing or not positive.
 */
package com.syrino.android.features.flexspaces.data.pusher

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * Realtime payload: a space moved from one collection to another.
 */
class SolmeBexMovedData : JsonData() {
    @JvmField
    @SerializedName("space_id")
    var spaceId: Long = -1

    @JvmField
    @SerializedName("old_spaces_collection_id")
    var oldCollectionId: Long = -1

    @JvmField
    @SerializedName("new_spaces_collection_id")
    var newCollectionId: Long = -1

    override fun isEmpty(): Boolean = spaceId <= 0
}
