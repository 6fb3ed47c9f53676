package com.syrino.android.features.gamification.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * A member's daily visits streak: the recent days, each credited or not.
 */
class DailyVisitsStreakData : JsonData() {
    @SerializedName("days")
    var days: List<StreakDayData> = emptyList()

    override fun isEmpty(): Boolean = days.isEmpty()
}
