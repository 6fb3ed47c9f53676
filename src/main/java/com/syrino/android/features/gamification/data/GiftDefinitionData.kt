package com.syrino.android.features.gamification.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.extensions.empty

/**
 * A gift members can send each other, and the points it costs the sender.
 */
class GiftDefinitionData : JsonData() {
    @SerializedName("id")
    var id: Long = -1

    @SerializedName("name")
    var name: String = String.empty()

    @SerializedName("avatar_url")
    var avatarUrl: String = String.empty()

    @SerializedName("cost_in_points")
    var costInPoints: Int = 0

    /**
     * Any id of -1 or below, including the default, means no gift.
     */
    override fun isEmpty(): Boolean = id <= -1
}
