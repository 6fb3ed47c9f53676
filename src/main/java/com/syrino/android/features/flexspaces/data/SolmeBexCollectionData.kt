/*
 * Gson-bound model of one space collection, with counts, placement, member visibility and a
 * feature map that EnabledFeaturesMapAdapter parses. Field defaults remain whenever the JSON lacks
 * a key.
 */
package com.syrino.android.features.flexspaces.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.EnabledFeaturesMapAdapter
import com.syrino.android.data.json.JsonData
import com.syrino.android.extensions.empty

open class SolmeBexCollectionData : JsonData() {
    @JvmField
    @SerializedName("member_space_count")
    var memberSpaceCount: Int = 0

    @JvmField
    @SerializedName("space_count")
    var spaceCount: Int = 0

    @JvmField
    @SerializedName("id")
    var id: Long = -1

    @JvmField
    @SerializedName("name")
    var name: String = String.empty()

    @JvmField
    @SerializedName("position")
    var position: Int = -1

    @JvmField
    @SerializedName("visible_to_members")
    var isVisibleToMembers: Boolean = true

    @JvmField
    @SerializedName("enabled_features")
    @JsonAdapter(EnabledFeaturesMapAdapter::class)
    var enabledFeatures: Map<String, Boolean> = emptyMap()

    /**
     * With the default id of -1, isEmpty stays true until the JSON supplies a positive id.
     */
    override fun isEmpty(): Boolean = id <= 0
}
