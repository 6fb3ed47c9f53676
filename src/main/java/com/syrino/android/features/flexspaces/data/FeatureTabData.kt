package com.syrino.android.features.flexspaces.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * One navigation tab of a space: which feature it opens, its position and its display name (null
 * when the space keeps the feature's default name).
 */
class FeatureTabData : JsonData() {
    @JvmField
    @SerializedName("id")
    var id: Long = -1

    @JvmField
    @SerializedName("feature")
    var feature: OwnableSpaceFeature? = null

    @JvmField
    @SerializedName("position")
    var position: Int = -1

    @JvmField
    @SerializedName("display_name")
    var displayName: String? = null

    override fun isEmpty(): Boolean = id <= 0
}
