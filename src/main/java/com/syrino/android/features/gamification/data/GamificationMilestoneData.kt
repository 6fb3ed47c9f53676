package com.syrino.android.features.gamification.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.extensions.empty

/**
 * A streak milestone of the network: the emoji a member shows once their streak reaches day.
 */
class GamificationMilestoneData : JsonData() {
    @SerializedName("day")
    var day: Int = 0

    @SerializedName("emoji")
    var emoji: String = String.empty()

    /**
     * A milestone at day 0 or below marks nothing.
     */
    override fun isEmpty(): Boolean = day <= 0
}
