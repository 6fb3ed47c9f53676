package com.syrino.android.features.gamification.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * One day of a member's daily visits streak, credited when the member visited that day.
 */
class StreakDayData : JsonData() {
    @SerializedName("date")
    var date: String = ""

    @SerializedName("credited")
    var credited: Boolean = false

    override fun isEmpty(): Boolean = date.isEmpty()
}
