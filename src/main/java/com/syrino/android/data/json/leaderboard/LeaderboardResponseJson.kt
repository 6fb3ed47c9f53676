/*
 * Gson model of a leaderboard response, holding its entries and an optional next refresh time kept
 * as a raw string.
 */
package com.syrino.android.data.json.leaderboard

import com.google.gson.annotations.SerializedName

data class LeaderboardResponseJson(
    @SerializedName("items") val items: List<LeaderboardEntryJson>,
    @SerializedName("next_refresh_at") val nextRefreshAt: String? = null
)
