package com.syrino.android.app.realtime.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * Realtime payload of a space's "deleted" event: the space and its collection's new space count.
 */
class SpaceDeletedData : JsonData() {

    @SerializedName("space_id")
    var spaceId: Long = DEFAULT_LONG

    @SerializedName("collection_space_count")
    var collectionSpaceCount: Int = 0

    override fun isEmpty(): Boolean = spaceId == DEFAULT_LONG
}
