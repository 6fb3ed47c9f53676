package com.syrino.android.features.profile.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * One daily-visit streak of a member and when it started (ISO-8601).
 */
class StreakData : JsonData() {
    @JvmField
    @SerializedName("id")
    var id: Long = -1

    @JvmField
    @SerializedName("started_at")
    var startedAt: String = ""

    override fun isEmpty(): Boolean = id <= 0
}
