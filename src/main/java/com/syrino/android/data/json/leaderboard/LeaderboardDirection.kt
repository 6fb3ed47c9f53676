package com.syrino.android.data.json.leaderboard

import com.google.gson.annotations.SerializedName

/** Whether a gift leaderboard ranks members by gifts received or by gifts sent. */
enum class LeaderboardDirection(val value: String)
{
    @SerializedName("received") RECEIVED("received"),
    @SerializedName("sent") SENT("sent");

    override fun toString(): String = value
}
