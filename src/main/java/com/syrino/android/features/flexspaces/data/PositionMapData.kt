/*
 * Gson-backed holder for a map from item id to position; it counts as empty when the map has no
 * entries.
 */
package com.syrino.android.features.flexspaces.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class PositionMapData : JsonData()
{
    @JvmField
    @SerializedName("position_map")
    var positionMap: Map<Long, Int> = emptyMap()

    /* Public Methods */

    override fun isEmpty() = positionMap.isEmpty()
}
