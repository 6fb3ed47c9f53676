/*
 * Payload announcing that a space's features were reordered, with the space's type and id and an
 * id-to-position map. A space id below zero, including the -1 default, makes it count as empty.
 */
package com.syrino.android.features.flexspaces.data.pusher

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.json.JsonData

class SolmeBexFeaturesReorderedData : JsonData()
{
    @SerializedName("type")
    var spaceType: SpaceType? = null

    @SerializedName("id")
    var spaceId: Long = -1

    @SerializedName("position_map")
    var positionMap: Map<Long, Int> = emptyMap()

    /* Public Methods */

    override fun isEmpty(): Boolean =
        spaceId < 0
}
