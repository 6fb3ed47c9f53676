/*
 * Gson-mapped summary holding a points balance, gift counts per definition id and a daily visits
 * streak.
 */
package com.syrino.android.features.gamification.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class GamificationSummaryData : JsonData() {
    @SerializedName("points_balance")
    var pointsBalance: Int = -1

    @SerializedName("gift_count_by_definition_id")
    var giftCountByDefinitionId: Map<Long, Int> = emptyMap()

    @SerializedName("daily_visits_streak")
    var dailyVisitsStreak: DailyVisitsStreakData = DailyVisitsStreakData()

    /**
     * It is empty only if no gift counts arrived and the balance is still negative; the streak is
     * ignored.
     */
    override fun isEmpty(): Boolean = giftCountByDefinitionId.isEmpty() && pointsBalance < 0
}
