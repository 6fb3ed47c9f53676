/*
 * Payload for a collection update that carries the collection's id, name, space count and
 * position. Only the id decides emptiness: an id below zero, including the -1 default, marks the
 * payload empty whatever the other fields hold.
 */
package com.syrino.android.features.flexspaces.data.pusher

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.extensions.empty

class CollectionUpdatedData: JsonData()
{
    @SerializedName("space_count")
    var spaceCount: Int = 0

    @SerializedName("id")
    var collectionId: Long = -1

    @SerializedName("name")
    var name: String = String.empty()

    @SerializedName("position")
    var position: Int = -1

    /* Public Methods */

    override fun isEmpty(): Boolean =
            collectionId < 0
}
