/*
 * Payload for a collection reorganization event that carries the collection id and an
 * id-to-position map. Only the id decides emptiness, so the -1 default marks the event empty even
 * when a map is present.
 */
package com.syrino.android.features.flexspaces.data.pusher

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class CollectionReorganizedEventData: JsonData()
{
    @SerializedName("spaces_collection_id")
    var collectionId: Long = -1

    @SerializedName("position_map")
    var positionMap: Map<Long, Int> = emptyMap()

    /* Public Methods */

    override fun isEmpty(): Boolean =
            collectionId < 0
}
