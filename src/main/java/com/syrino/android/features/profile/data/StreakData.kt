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

    @JvmField
    @SerializedName("ended_at")
    var endedAt: String = ""

    @JvmField
    @SerializedName("streak_count")
    var streakCount: Int = 0

    override fun isEmpty(): Boolean = id <= 0
}
