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

    @SerializedName("ended_at")
    private var endedAtValue: String? = null

    /** When the streak ended; blank for an open streak (the server sends null). */
    val endedAt: String
        get() = endedAtValue.orEmpty()

    @JvmField
    @SerializedName("streak_count")
    var streakCount: Int = 0

    override fun isEmpty(): Boolean = id <= 0
}
